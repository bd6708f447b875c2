/*
 * Reads, writes and remembers clipboard text. readClipText takes the first item of the primary
 * clip and trims it through extractUrl, and copyToClipboard sets a plain-text clip. saveClipText
 * keeps the last text both in memory and in its own preferences file.
 */
package app.util3

import app.base.BaseActivity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardUtils {
    var lastClipText: String? = null

    /**
     * The in-memory copy and the stored copy are set together, and the stored write happens
     * asynchronously via apply.
     */
    fun saveClipText(activity: BaseActivity, text: String) {
        this.lastClipText = text
        activity.getSharedPreferences("clip_board_sp", Context.MODE_PRIVATE)
            .edit()
            .putString("clip_board_save", text)
            .apply()
    }

    @Suppress("DEPRECATION")
    fun readClipText(context: Context): String? {
        var pasteData: String? = null
        try {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            if (clipboard.hasPrimaryClip()) {
                val primaryClip = clipboard.primaryClip!!
                pasteData = primaryClip.getItemAt(0).text?.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            EventAgent.recordError(e, null)
        }
        var url = extractUrl(pasteData)
        return url
    }

    fun extractUrl(text: String?): String? {
        var text = text ?: return null
        text = text.replace("\n", "").replace(" ", "")
        if (text.isEmpty()) {
            return text
        }
        val startIndex = text.indexOf("http")
        if (startIndex < 0) {
            return text
        }
        return text.substring(startIndex)
    }

    fun copyToClipboard(context: Context, label: String?, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        val clip = android.content.ClipData.newPlainText(label, text)
        clipboard.setPrimaryClip(clip)
    }
}
