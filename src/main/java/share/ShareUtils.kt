package share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** Shares a local file with other apps through the system chooser. */
object ShareUtils {

    /** What is shared: the file's uri and its mime type. */
    class ShareData(val uri: Uri) {
        var type: String? = null
    }

    class ShareBuilder(val shareData: ShareData) {
        /** Opens the chooser with a send intent that lets the target read the uri. */
        fun start(activity: Activity) {
            val intent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_STREAM, shareData.uri)
                type = shareData.type ?: "*/*"
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            activity.startActivity(Intent.createChooser(intent, null))
        }
    }

    /**
     * A content uri for [path]: a content:// path is used as it is, a file path goes through the
     * app's file provider. Null when the file can't be shared.
     */
    fun createUri(context: Context, path: String): Uri? {
        if (path.startsWith("content://")) return Uri.parse(path)
        return try {
            FileProvider.getUriForFile(context, "${context.packageName}.fileProvider", File(path))
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun createShareBuilder(uri: Uri): ShareBuilder = ShareBuilder(ShareData(uri))
}
