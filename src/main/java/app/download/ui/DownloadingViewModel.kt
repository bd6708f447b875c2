/*
 * Exposes the downloader's live task list with private files removed, plus its new-record flag and
 * two UI state holders. taskList recomputes through PublicTaskFilter each time the source emits.
 */
package app.download.ui

import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.synerix.android.downloader.NovaDownloader

class DownloadingViewModel : ViewModel() {

    val taskList =  NovaDownloader.getUpdateAllData().map(PublicTaskFilter())
    val recordStatus = NovaDownloader.getDownloadRecordManager().hasNewRecord
    val refreshing = MutableLiveData(false)
    val throttler = ObservableInt(0)

}
