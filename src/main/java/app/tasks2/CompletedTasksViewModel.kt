/*
 * Exposes completed non-private tasks as LiveData mapped from updateAllData, plus an observable
 * int state starting at 0.
 */
package app.tasks2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.databinding.ObservableInt as ProgressInfo
import com.synerix.android.downloader.NovaDownloader

class CompletedTasksViewModel : ViewModel() {
    val filteredTasks = NovaDownloader.updateAllData.map(CompletedNonPrivateTaskFilter())

    val state = ProgressInfo(0)
}
