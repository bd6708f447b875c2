/*
 * Reports whether the file behind a URI string exists and how large it is, returning a FileStat or
 * null. Content URIs are answered by querying the ContentResolver and reading the first row, file
 * URIs and scheme-less strings are checked on disk through java.io.File, and any other scheme
 * gives null.
 */
package app.fileinfo

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import java.io.File

object UriInspector {

    class FileStat(
        @JvmField var exists: Boolean = false,
        var size: Long = 0
    )

    @SuppressLint("Recycle")
    @JvmStatic
    fun inspect(context: Context, uri: String?): FileStat? {
        /**
         * Null or empty input yields null rather than a FileStat with exists set to false.
         */
        return if (uri.isNullOrEmpty()) {
            null
        } else {
            val parse = Uri.parse(uri)
            val scheme = parse.scheme
            val isContent = scheme == ContentResolver.SCHEME_CONTENT
            when {
                isContent -> {
                    try {
                        // A null cursor returns null from inspect itself, not just from this
                        // branch.
                        val cursor = context.contentResolver.query(
                            parse,
                            arrayOf(
                                OpenableColumns.SIZE,
                                OpenableColumns.DISPLAY_NAME,
                                MediaStore.MediaColumns.MIME_TYPE,
                            ),
                            null,
                            null,
                            null,
                            null
                        ) ?: return null
                        // use closes the cursor however the block ends; a query that returns no
                        // rows yields null.
                        cursor.use {
                            if (cursor.moveToFirst()) {
                                FileStat().apply {
                                    exists = true
                                    // exists is set before the size is read, but the FileStat is
                                    // only returned if every read in this block finishes; an
                                    // exception ends in the catch below with null.
                                    size = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE))
                                    val displayName =
                                        cursor.getString(
                                            cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                        )
                                    val mimeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
                                    // The MIME type column is optional: a -1 index means the
                                    // provider did not return it, so it is read only when present.
                                    val mimeType = if (mimeIndex >= 0) cursor.getString(mimeIndex) else null
                                }
                            } else {
                                null
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }

                // Schemes such as http reach here and give null, since only content, file or a
                // missing scheme can be inspected.
                !TextUtils.isEmpty(scheme) && scheme != ContentResolver.SCHEME_FILE -> null
                else -> {
                    parse.path?.let { pathStr ->
                        File(pathStr).let { file ->
                            FileStat().apply {
                                // A directory counts as not existing, though its length is still
                                // recorded; a missing file has length 0.
                                exists = file.exists() && file.isFile
                                size = file.length()
                            }
                        }
                    }
                }
            }
        }
    }
}
