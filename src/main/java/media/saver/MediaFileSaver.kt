/*
 * Builds a save request for a URI, with a destination under SavedWaStatus on external storage and
 * an image or video type taken from the file extension. It then hands the request to the inherited
 * fetch, keyed by the request description. When a URI comes back, it records the file name and
 * that URI in a Room database, building the shared database on first use.
 */
package media.saver

import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.room.Room
import app.query.FileScanSaver
import app.query.MediaStoreSaver
import com.synerix.android.appcontext.AppContextHolder
import free.video.downloader.converter.music.linkparse.whatsapp.entity.WaDatabase
import status.savedb.StatusSaveRecord
import whatsapp.media.DOT_IMAGE_EXTENSIONS
import media.MediaType
import java.io.File
import java.util.Locale

class MediaFileSaver : ResourceContentLoader<FileSaveRequest, Uri>(0) {

    override val resolvers: List<ResourceResolver<FileSaveRequest, Uri>> = listOf(
        when {
            // API 30 (R) and above get MediaStoreSaver, older releases FileScanSaver; the choice
            // is made once per saver instance.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> MediaStoreSaver()
            else -> FileScanSaver()
        }
    )

    companion object {
        // Lazily created shared saver, built on the first read of instance.value.
        val instance: Lazy<MediaFileSaver> = lazy {
            MediaFileSaver()
        }
    }

    suspend fun saveMedia(
        uri: Uri,
    ): Uri? {
        // Destination is the SavedWaStatus directory on external storage; a missing path fails here
        val file = uri.lastPathSegment
            ?.let { segment ->
                try {
                    // If this throws, the directory is null and the path-building step below is
                    // skipped.
                    Environment.getExternalStorageDirectory().path + "/SavedWaStatus/"
                } catch (e: Exception) {
                    null
                }?.let { dir ->
                    val dirFile = File(dir)
                    // Creates SavedWaStatus and any missing parents before the file path is
                    // formed.
                    if (!dirFile.exists()) dirFile.mkdirs()
                    dir + File.separator + segment
                }
            }
            .let { File(it!!) }

        val fname: String = file.name

        // Determine type from URI extension
        val lastPath = uri.lastPathSegment ?: ""
        // For a segment a.b.JPG, dotIndex is 3, so ext is .JPG, which is lowercased to .jpg below.
        val dotIndex = lastPath.lastIndexOf(".")
        // Include leading dot in [ext] for comparison with [DOT_IMAGE_EXTENSIONS]
        val ext = if (dotIndex < 0) "" else lastPath.substring(dotIndex)

        val type = when {
            // Anything not found in the image extension set is treated as VIDEO.
            ext.lowercase(Locale.ENGLISH) in DOT_IMAGE_EXTENSIONS -> MediaType.IMAGE
            else -> MediaType.VIDEO
        }

        val request = FileSaveRequest(
            inputUri = uri,
            destFile = file,
            type = type
        )

        // Concurrent saves of the same source to the same path share this key, so they are
        // coalesced into one fetch.
        val key = request.describe()

        val result = fetch(key, request)

        result.second?.let {
            // The second instance check inside the lock keeps two threads from both building a
            // database.
            val database = WaDatabase.instance ?: synchronized(WaDatabase) {
                WaDatabase.instance ?: Room.databaseBuilder(
                    AppContextHolder.appContext,
                    WaDatabase::class.java,
                    "wa-status-saver-db"
                ).allowMainThreadQueries().build().also { WaDatabase.instance = it }
            }
            // Stores the destination file name with the resolved URI as a string.
            database.dao().insert(StatusSaveRecord(fname, it.toString()))
            return it
        }

        // No resolver produced a URI, so nothing is recorded.
        return null
    }
}
