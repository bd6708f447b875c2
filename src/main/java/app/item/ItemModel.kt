package app.item

import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask

/**
 * State of the private files screen: the tasks whose file sits in the private folder, whether
 * the delete entry is offered, whether delete (select) mode is on, and how many rows are selected.
 */
class ItemModel : ViewModel() {
    /** Every downloader list update; the screen rebuilds its categories on each emission. */
    val itemsLiveData: LiveData<*> = NovaDownloader.updateAllData

    /** Tasks whose local file is private, recomputed on every downloader update. */
    val mTaskListRes: LiveData<List<NovaTask>> = NovaDownloader.updateAllData.map { list ->
        list.orEmpty().filter { NovaDownloader.isPrivateFile(it.localUri.orEmpty()) }
    }

    /** True while there is at least one private task to delete. */
    val mShowDeleteRes: LiveData<Boolean> = mTaskListRes.map { it.isNotEmpty() }

    /** Delete (select) mode; off at start. */
    val mDeleteEnableRes = MutableLiveData(false)

    /** Number of selected rows. */
    val progress = ObservableInt(0)
}
