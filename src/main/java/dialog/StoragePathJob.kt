/*
 * Finds a readable storage location for a downloaded file and shows it in a message dialog with an
 * OK button and a copy button. A non-content URI is parsed directly for its path. A content URI is
 * looked up through the sheet's getDataPath on the IO dispatcher, and any exception there becomes
 * an empty string. The dialog is built after that lookup returns, so run should be called from a
 * main-thread coroutine, as TaskActionSheet does.
 */
package dialog

import android.net.Uri
import android.webkit.URLUtil
import android.widget.Toast
import free.video.downloader.converter.music.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.toast.ToastUtils
import app.util3.ClipboardUtils

class StoragePathJob(
    private val path: String,
    private val sheet: TaskActionSheet,
) {

    suspend fun run() {
        // For example, a file URI with path /a/b.mp4 gives /a/b.mp4. Either branch can produce
        // null, and the dialog text and copied text turn that into an empty string.
        val storagePath = if (!URLUtil.isContentUrl(path)) Uri.parse(path).path else {
            withContext(Dispatchers.IO) {
                runCatching {
                    sheet.getDataPath(sheet.task.fileType, path)
                }.getOrDefault("")
            }
        }

        val context = sheet.activity

        MessageDialog(context).apply {
            titleText = context.getString(R.string.a1_storage_path)
            bodyText = storagePath ?: ""
            leftText = context.getString(R.string.ok)
            leftClickListener = null
            rightText = context.getString(R.string.copy)
            rightClickListener = android.view.View.OnClickListener {
                // copy the path to the clipboard
                ClipboardUtils.copyToClipboard(
                    context,
                    context.getString(R.string.downloaderv2_app_name),
                    storagePath ?: ""
                )
                ToastUtils.showSafely(Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_SHORT))
            }
        }.show()

    }
}
