/*
 * Handles saved and scanned statuses through plain java.io.File paths on external storage.
 * scanStatuses lists a fixed hidden statuses directory, keeps what MediaFileFilter accepts, sorts
 * with LastModifiedComparator and converts each file through MediaScanner. loadFromStorage reads
 * the saved-status directory the same way, and copyToLocal copies one status file to a target.
 */
package app.media.files

import android.net.Uri
import android.os.Environment
import java.io.File
import status.savedb.WaStatus

class FileStatusRepo : BaseStatusRepo() {

    override fun deleteSaved(statuses: List<WaStatus>) {
        for (status in statuses) {
            // Statuses with no saved URI or no path are skipped, and the boolean result of delete
            // is ignored.
            status.savedUri?.path?.let {
                File(it).delete()
            }
        }
    }

    override fun loadFromStorage(): List<WaStatus> {
        // A missing or unreadable directory makes listFiles return null, which ends as an empty
        // list.
        return File(Environment.getExternalStorageDirectory(), "/SavedWaStatus/").listFiles()
            ?.mapNotNull {
                MediaScanner.toMediaItem(it)
            }?.map {
                it.copy(localOnly = false, existsByExternal = false, uri = it.uri)
            } ?: emptyList()
    }

    override fun copyToLocal(status: WaStatus, target: File) {
        File(status.uri.path!!).copyTo(
            target = target,
            overwrite = true,
        )
        // The copy takes the status's own modification time instead of the time of copying.
        target.setLastModified(status.lastModified)
    }

    override fun scanStatuses(url: Uri?): List<WaStatus> {
        val waDir = File(Environment.getExternalStorageDirectory(), "/WhatsApp/Media/.Statuses")
        return waDir.listFiles(MediaFileFilter())
            ?.sortedWith(LastModifiedComparator())
            ?.mapNotNull {
                MediaScanner.toMediaItem(it)
            } ?: emptyList()
    }
}
