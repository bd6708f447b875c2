/*
 * Maps the task list to only those tasks fully merged (ALL_COMPLETE) whose local file is not
 * private; a null localUri is checked as an empty string.
 */
package app.tasks2

import app.download.db.MergeStatus
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import java.util.concurrent.CopyOnWriteArrayList

// Keeps finished tasks whose file is not in the private folder.
class CompletedNonPrivateTaskFilter : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        return (p0 as CopyOnWriteArrayList<*>?)!!.filter {
            val task = it as NovaTask
            task.mergeStatus == MergeStatus.ALL_COMPLETE &&
                !NovaDownloader.isPrivateFile(task.localUri.orEmpty())
        }
    }
}
