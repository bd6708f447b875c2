package dialog

import android.view.View
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask

/** Click action that deletes these tasks: their records, rows and downloaded files. */
fun List<NovaTask>.removeTasksAndFilesAction(): View.OnClickListener =
    View.OnClickListener { NovaDownloader.deleteTasks(this) }
