/*
 * Moves file data between plain files and content or file URIs, and merges two videos with FFmpeg.
 * Content URIs are written through the ContentResolver, with failures recorded to Crashlytics.
 * File-scheme URIs get the target file's bytes copied onto their path. mergeVideos writes its
 * output into the merge cache directory, runs up to two FFmpeg attempts and logs each attempt's
 * session state through EventAgent.
 */
package app.media2

import app.util3.EventAgent
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.SessionState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

object MediaFileUtils {
    @JvmField
    val counter = AtomicInteger(0)

    /**
     * Writes the contents of [targetFile] to the content [uri].
     */
    @SuppressLint("Recycle")
    @Throws(IOException::class)
    fun copyContentUri(context: Context, uri: Uri, targetFile: File): Uri? {
        if (URLUtil.isContentUrl(uri.toString())) {
            // The query only checks that the URI yields at least one row; its columns go unused,
            // and use closes the cursor.
            context.contentResolver.query(uri, null, null, null, null, null)?.use {
                if (it.moveToFirst()) {
                    targetFile.inputStream().use { inputStream ->
                        context.contentResolver.openOutputStream(uri)?.use { outputStream ->
                            inputStream.copyTo(outputStream)
                            // Returning inside use still closes both streams and the cursor; a
                            // null output stream falls through to null.
                            return uri
                        }
                    }
                } else {
                    return null
                }
            }
        }
        return null
    }

    fun copyUriToFile(context: Context, sourceUri: Uri, targetFile: File): Uri? {
        return if (URLUtil.isContentUrl(sourceUri.toString())) {
            try {
                copyContentUri(context, sourceUri, targetFile)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }
        } else {

            val scheme = sourceUri.scheme
            // Scheme-less URIs are treated like file URIs; any other scheme is logged and refused.
            if (!scheme.isNullOrEmpty() && "file" != scheme) {
                EventAgent.logEvent(context, "tech_file_copy_unknow_type", null)
                return null
            }
            val path = sourceUri.path ?: return null
            val sourceFile = File(path)
            try {
                // Copies targetFile over the file at the URI path, overwriting it; a missing
                // targetFile or an unwritable path ends here with null.
                targetFile.copyTo(sourceFile, true)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
            // Runs only after the copy above succeeded.
            targetFile.delete()

            sourceUri
        }
    }

    fun getMergeCacheDir(context: Context): File? {
        // Null when the device offers no external cache directory.
        return context.applicationContext?.externalCacheDir?.let {
            File(it, "fb_merge_wk")
        }?.apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }

    /**
     * 两个视频合成
     */
    fun mergeVideos(context: Context, videoPath1: String, videoPath2: String): File? {
        val mergeDir = getMergeCacheDir(context)
        for (i in 0..1) { // 最多尝试2次
            val mergedVideoFile = File(mergeDir, "${System.currentTimeMillis()}.mkv")
            val session = FFmpegKit.executeWithArguments(
                arrayOf("-i", videoPath1, "-i", videoPath2, "-c", "copy", mergedVideoFile.path)
            )
            if (i == 0) {
                val bundle = Bundle()
                bundle.putString("site", session.state.toString())
                EventAgent.logEvent(context, "tech_merge_result_code_first", bundle)
            } else {
                val bundle = Bundle()
                bundle.putString("site", session.state.toString())
                EventAgent.logEvent(context, "tech_merge_result_code_retry", bundle)
            }
            // An attempt counts only if FFmpeg completed and wrote a non-empty file; otherwise its
            // file is left behind and a fresh timestamped name is tried.
            if (session.state == SessionState.COMPLETED && mergedVideoFile.length() > 0) {
                return mergedVideoFile
            }
        }
        return null
    }
}
