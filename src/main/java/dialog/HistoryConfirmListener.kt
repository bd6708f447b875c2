package dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.media.DialogHelper
import app.util3.ServiceHolder
import com.zalsabex.android.mediaprovider.db.ClearHistoryJob
import com.zalsabex.android.mediaprovider.db.WebHistoryManager
import kotlinx.coroutines.launch

/**
 * The confirm button of the delete-history dialog: clears the web history in the background,
 * publishes the now empty list and closes [dialog].
 */
class HistoryConfirmListener(val context: Context, val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val appContext = context.applicationContext
        ServiceHolder.getService().launch {
            ClearHistoryJob(appContext).run()
            WebHistoryManager.publishHistory(null)
        }
        DialogHelper.dismiss(dialog)
    }
}
