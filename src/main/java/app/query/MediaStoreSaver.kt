/*
 * Returns a MediaStore Downloads Uri for a save request. It first searches Downloads for an entry
 * whose display name contains the destination name with its dots removed, and returns the first
 * match's Uri. With no match, it inserts a pending entry, streams the input Uri into it, clears
 * the pending flag and returns the new Uri. A failed insert raises FileSaveException.
 */
package app.query

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.os.bundleOf
import com.synerix.android.appcontext.AppContextHolder
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.linkparse.whatsapp.save.exception.FileSaveException
import logging.Logger2
import media.saver.FileSaveRequest
import media.saver.ResourceResolver

/* Saves into Downloads/SavedWaStatus/, reusing an existing Downloads entry whose name matches */
@SuppressLint("InlinedApi")
class MediaStoreSaver : ResourceResolver<FileSaveRequest, Uri> {
    override fun onPrepare(request: FileSaveRequest) {
    }

    override fun resolveUri(request: FileSaveRequest): Uri {
        val (inputUri, destFile) = request
        // The lookup yields null when App.instance is missing, when the query returns no cursor or
        // when the cursor is empty, and each of these leads to the insert below. For destFile
        // "clip.mp4" the selection becomes DISPLAY_NAME LIKE "%clipmp4%".
        val explorerUri = App.instance?.contentResolver?.let { resolver ->
            resolver.query(
                downloadsUri,
                arrayOf(MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns._ID),
                bundleOf(
                    ContentResolver.QUERY_ARG_SQL_SELECTION to "${MediaStore.MediaColumns.DISPLAY_NAME} LIKE ?",
                    ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS to arrayOf("%${destFile.name.replace(".","")}%")
                ),
                null
            )?.use { cursor ->
                val idCol = cursor.getColumnIndex(MediaStore.MediaColumns._ID)
                Logger2.tag("wa-status")
                Logger2.d { "${cursor.count} total:" + "${destFile.name.replace(".","")}" }
                val nameCol = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
                // Only the first row is read, so when several entries match, the cursor order
                // decides which one is reused.
                if (cursor.moveToNext()) {
                    val displayName = if (nameCol >= 0) {
                        cursor.getString(/* index = */ nameCol)
                    } else null
                    val id = cursor.getLong(/* index = */ idCol)
                    val uri = ContentUris.withAppendedId(downloadsUri, id)
                    uri
                } else null
            }
        }
        explorerUri?.let { return it }
        val resolver = AppContextHolder.appContext.contentResolver
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, destFile.name)
            put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_DOWNLOADS}/SavedWaStatus/")
            // IS_PENDING 1 keeps the entry hidden from other apps until the copy finishes and the
            // flag is reset below.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        val outputUri =
            resolver.insert(downloadsUri, contentValues) ?: throw FileSaveException(
                /* message = */ "$inputUri can't be saved to $destFile)"
            )
        // If either stream cannot be opened, the copy is skipped, but the entry is still un-pended
        // and returned.
        resolver.openOutputStream(outputUri, "w")?.use { output ->
            resolver.openInputStream(inputUri)?.use { input ->
                input.copyTo(output)
            }
        }
        // Clearing first makes the update touch only IS_PENDING and leaves the inserted name and
        // path as they are.
        contentValues.clear()
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
        resolver.update(outputUri, contentValues, null, null)
        return outputUri
    }

    companion object {
        val downloadsUri: Uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI
    }
}
