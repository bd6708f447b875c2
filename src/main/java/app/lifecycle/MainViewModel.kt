package app.lifecycle

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * State of the main screen: the number of downloads finished since the downloads screen was last
 * opened, read from the downloader's record preferences.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {

    val downloadCount = MutableLiveData<Int>()

    /** Reads the count again; called whenever the download records change. */
    fun refreshDownloadCount() {
        downloadCount.value = getApplication<Application>()
            .getSharedPreferences("downloader_preferences", Context.MODE_PRIVATE)
            .getInt("recently_download_finished_count", 0)
    }
}
