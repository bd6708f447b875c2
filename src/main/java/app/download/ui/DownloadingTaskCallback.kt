/*
 * One function object serves two callbacks, chosen by type. Type 0 treats owner as a
 * DownloadingActivity and refreshes the row of the given task. Any other value treats owner as a
 * LinkParseManager and, unless its result handler was dismissed, posts the parse result to the UI
 * thread.
 */
package app.download.ui

import app.download.link.LinkParseManager
import app.download.link.LinkParseResult
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.downloading.DownloadingActivity

class DownloadingTaskCallback(
    private val owner: Any,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val activity = owner as DownloadingActivity
                val task = p1 as NovaTask?
                val adapter = activity.adapter
                val index = adapter.items.indexOf(task!!)
                // indexOf gives -1 when the task is not in the list, so no row is refreshed.
                if (index != -1) {
                    adapter.notifyItemChanged(index)
                }
            }
            else -> {
                val manager = owner as LinkParseManager
                val result = p1 as LinkParseResult
                val cancelled = manager.resultHandler.dismissed
                if (!cancelled) {
                    manager.scope.runOnUiThread(LinkParseDispatcher(result, manager))
                }
            }
        }
    }

}
