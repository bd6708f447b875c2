/*
 * Bundles a source URI, destination file and media type for one save.
 */
package media.saver

import android.net.Uri
import media.MediaType
import java.io.File

data class FileSaveRequest(
    val inputUri: Uri,
    val destFile: File,
    val type: MediaType,
) {
    fun describe(): String = "${inputUri.path}->${destFile.absolutePath}"
}
