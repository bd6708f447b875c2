package app.link

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.viewModelScope
import app.databinding.ImageCardBinding as StatusItemBinding
import status.savedb.WaStatus
import app.util3.EventAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadAllClickFunction(private val self: StatusListAdapter, private val binding: ViewDataBinding, private val status: WaStatus) : (Any?) -> Any? {
    /**
     * The save runs on the IO dispatcher in the view model's scope, so the click does not block.
     * The icon is hidden and the start events are logged at once; the success events are logged after the save completes.
     */
    override fun invoke(p1: Any?): Any? {
        val viewModel = self.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            status.runSavingStatus(viewModel)
            EventAgent.logEventWithFirstFlag("a1_7_downloader_down_all_succ", Bundle().apply { putString("type", "Whatsapp") })
            EventAgent.logEventWithFirstFlag("a1_7_downloader_down_direct_succ", Bundle().apply { putString("type", "Whatsapp") })
        }
        (binding as StatusItemBinding).coverImage.visibility = View.GONE
        EventAgent.logEventWithFirstFlag("a1_7_downloader_down_all_start", Bundle().apply { putString("type", "Whatsapp") })
        EventAgent.logEventWithFirstFlag("a1_7_downloader_down_direct_start", Bundle().apply { putString("type", "Whatsapp") })
        return Unit
    }
}
