/*
 * Copies the file behind a path Uri to a destination File, asks the media scanner to index the
 * copy, and returns a file Uri for the destination without waiting for the scan. The class is its
 * own scan listener, and that listener ignores the result.
 */
package app.query

import android.media.MediaScannerConnection
import android.net.Uri
import androidx.core.net.toUri
import com.synerix.android.appcontext.AppContextHolder
import media.saver.FileSaveRequest
import media.saver.ResourceResolver
import java.io.File

class FileScanSaver : ResourceResolver<FileSaveRequest, Uri>,
    MediaScannerConnection.OnScanCompletedListener {
    override fun onPrepare(request: FileSaveRequest) {
    }

    override fun resolveUri(request: FileSaveRequest): Uri {
        val (inputUri, destFile) = request
        // path!! throws when the Uri has no path, and copyTo with overwrite false throws if
        // destFile already exists.
        File(inputUri.path!!).copyTo(destFile, false)
        MediaScannerConnection.scanFile(
            AppContextHolder.appContext.applicationContext,
            arrayOf(destFile.absolutePath),
            null,
            this
        )
        return destFile.toUri()
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
    }

}
