package dialog

import com.synerix.android.downloader.db.task.NovaTask
import util.MimeTypeResolver

/** A task's file name as the rename dialog shows it: the name to edit, the dot and the extension. */
class TaskFileName(val first: String, val last: String, val ext: String)

/** The task's name with the extension its file is saved with (as NovaDownloader names it); null without a file. */
fun NovaTask.name(): TaskFileName? {
    localUri ?: return null
    val ext = MimeTypeResolver.extensionOf(mimeType)
    return TaskFileName(name, if (ext.isEmpty()) "" else ".", ext)
}
