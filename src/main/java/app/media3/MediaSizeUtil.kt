/*
 * Finds the byte size behind a Uri. File Uris use the file's length, and external image, video and
 * audio MediaStore Uris use a SIZE query. Other content Uris use a file descriptor's stat size.
 */
package app.media3

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.IOException

/**
 * Util to get file size by Uri
 */
object MediaSizeUtil {
    /**
     * The result is never null; 0 comes back for other schemes, a file Uri with no path, or a
     * lookup that finds nothing.
     */
    @SuppressLint("ObsoleteSdkInt")
    fun getFileSize(context: Context, uri: Uri): Long? {
        //support file and media uri
        var fileSize: Long = 0
        if ("file" == uri.scheme) {
            uri.path?.let {
                File(it)
            }?.also {
                // File.length gives 0 for a missing file, so a stale path reads as empty instead
                // of failing.
                fileSize = it.length()
            }

        } else if ("content" == uri.scheme) {
            when {
                // The prefix checks are case-sensitive comparisons on the whole Uri string, so an
                // item Uri made of a collection base plus an id matches that collection.
                uri.toString().startsWith(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(),
                    false
                ) -> {
                    fileSize = queryMediaSize(context, uri)
                }

                uri.toString().startsWith(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString(),
                    false
                ) -> {
                    fileSize = queryMediaSize(context, uri)
                }

                uri.toString().startsWith(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString(),
                    false
                ) -> {
                    fileSize = queryMediaSize(context, uri)
                }

                else -> {

                    try {
                        // FileNotFoundException is an IOException, so an unopenable Uri leaves the
                        // size at 0, as does a null descriptor.
                        context.contentResolver.openFileDescriptor(uri, "r")
                            ?.also {
                                fileSize = it.statSize
                                it.close()
                            }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        return fileSize
    }

    fun queryMediaSize(context: Context, uri: Uri): Long {
        val projection = arrayOf(MediaStore.MediaColumns.SIZE)
        // A null cursor or one with no rows gives 0; getColumnIndexOrThrow throws if the provider
        // omits the SIZE column.
        val cursor = context.contentResolver.query(uri, projection, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
                val size = cursor.getLong(columnIndex)
                cursor.close()
                return size
            }
        }
        return 0
    }
}
