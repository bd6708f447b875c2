/*
 * Keeps download-completion state in LiveData fields seeded from the "downloader_preferences"
 * SharedPreferences file and writes changes back to it. onDownloadFinished reads both counters
 * from preferences, adds one to each, publishes the new counts and two task events, then saves the
 * counts. decrementRecentlyFinished lowers only the recent counter, starting from its LiveData
 * value. Both methods set LiveData.value, so they must run on the main thread.
 */
package app.download.state

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.livedata.util.Event2
import logging.Logger2
import com.synerix.android.downloader.db.task.NovaTask

class DownloadStateStore(context: Context) {
    val context = context

    /**
     * Defaults to true when nothing is stored under the key.
     */
    val _privateFolderHasNewFile = MutableLiveData(
        context.getSharedPreferences("downloader_preferences", Context.MODE_PRIVATE)
            .getBoolean(KEY_FOLDER_HAS_NEW_FILE, true)
    )

    val _recentlyDownloadFinishedCount = MutableLiveData(
        context.getSharedPreferences("downloader_preferences", Context.MODE_PRIVATE)
            .getInt(KEY_RECENTLY_FINISHED, 0)
    )

    val _totalDownloadFinishedCount = MutableLiveData(
        context.getSharedPreferences("downloader_preferences", Context.MODE_PRIVATE)
            .getInt(KEY_TOTAL_FINISHED, 0)
    )

    /**
     * Starts as false with an empty NovaTask; onDownloadFinished replaces it with true and the
     * finished task.
     */
    val _downloadSuccessEvent = MutableLiveData(
        Event2(Pair(false, NovaTask()))
    )
    val _downloadFinishedEvent = MutableLiveData(
        Event2(Pair(false, NovaTask()))
    )

    fun onDownloadFinished(task: NovaTask) {


        // Counts come from preferences, not LiveData. For example, stored 4 recent and 10 total
        // become 5 and 11.
        val current = context.getSharedPreferences("downloader_preferences", Context.MODE_PRIVATE)
            .getInt(KEY_RECENTLY_FINISHED, 0)
        val newCount = current + 1

        val total = context.getSharedPreferences("downloader_preferences", Context.MODE_PRIVATE)
            .getInt(KEY_TOTAL_FINISHED, 0)
        val newTotal = total + 1
        _recentlyDownloadFinishedCount.value = newCount
        _totalDownloadFinishedCount.value = newTotal

        _downloadSuccessEvent.value = Event2(Pair(true, task))
        _downloadFinishedEvent.value = Event2(Pair(true, task))



        // apply() saves asynchronously, after observers have already received the new values.
        context.getSharedPreferences("downloader_preferences", Context.MODE_PRIVATE)
            .edit().putInt(KEY_RECENTLY_FINISHED, newCount).apply()
        context.getSharedPreferences("downloader_preferences", Context.MODE_PRIVATE)
            .edit().putInt(KEY_TOTAL_FINISHED, newTotal).apply()
    }

    fun decrementRecentlyFinished() {
        // A null value counts as 0, and the floor keeps it there: 3 becomes 2, and 0 stays 0.
        val current = _recentlyDownloadFinishedCount.value ?: 0
        val newCount = (current - 1).coerceAtLeast(0)
        _recentlyDownloadFinishedCount.value = newCount

        context.getSharedPreferences("downloader_preferences", Context.MODE_PRIVATE)
            .edit().putInt(KEY_RECENTLY_FINISHED, newCount).apply()
    }

    companion object {
        // Preference Keys
        private const val KEY_FOLDER_HAS_NEW_FILE = "private_folder_has_new_file"
        private const val KEY_RECENTLY_FINISHED = "recently_download_finished_count"
        private const val KEY_TOTAL_FINISHED = "total_download_finished_count"

        @JvmStatic
        fun reportDownloadFail(task: NovaTask) {
            // Logs a kind-0 ValueProvider, whose invoke returns "onDownloadFail".
            Logger2.log(ValueProvider(0))
        }

    }
}
