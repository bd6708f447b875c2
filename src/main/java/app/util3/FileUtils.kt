/*
 * File helpers for deleting by content URI, file URL or raw path, choosing a cache directory,
 * checking for a sibling file and reading a stream as text. getFileInfoAsync runs UriInspector on
 * a private single-thread dispatcher and hands the result back on the main dispatcher.
 */
package app.util3

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import android.webkit.URLUtil
import app.fileinfo.UriInspector
import app.global.CacheDirHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.concurrent.Executors

object FileUtils {
    /**
     * Has one thread, so getFileInfoAsync inspections run one after another.
     */
    val ioExecutor = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    fun deleteFile(context: Context?, url: String?) {
        if (url.isNullOrEmpty()) return
        // On Android Q and later, a content URL is deleted through the resolver, but only if a
        // query for it returns a row. A null context throws here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && URLUtil.isContentUrl(url)) {
            val uri = Uri.parse(url)
            context!!.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    try {
                        Log.d("QStorageUtils",
                            "===========>delete.value: " + context.contentResolver.delete(uri, null, null)
                        )
                    } catch (e: Exception) {
                        EventAgent.recordError(e, null)
                    }
                }
            }
        } else if (URLUtil.isFileUrl(url)) {
            val path = Uri.parse(url).path
            path?.let {
                val file = File(it)
                if (file.exists()) {
                    file.delete()
                }
            }
        } else {
            val file = File(url)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * Tries CacheDirHolder's directory first, then the external cache, then the internal cache,
     * creating each one in turn. The last candidate is returned even if it could not be created.
     */
    fun getCacheDirectory(context: Context, dirName: String): File {
        var cacheDir = File(CacheDirHolder.dataLazy.value,dirName)
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        if (!cacheDir.exists()) {
            cacheDir = File(context.externalCacheDir, dirName)
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        if (!cacheDir.exists()) {
            cacheDir = File(context.cacheDir, dirName)
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir
    }

    /** Whether the folder of the file at [url] holds [name] with that file's extension. */
    fun isFileExist(url: String?, name: String): Boolean {
        // Content URLs and empty input give false. The extension comes from the file at url: for
        // example, "/a/video.mp4" with name "clip" checks "/a/clip.mp4". With no extension,
        // "/a/clip" is checked.
        if (url.isNullOrEmpty() || URLUtil.isContentUrl(url)) return false
        val file = File(if (URLUtil.isFileUrl(url)) Uri.parse(url).path ?: url else url)
        val fileName = if (file.extension.isEmpty()) name else "$name.${file.extension}"
        return File(file.parentFile, fileName).exists()
    }

    fun getFileInfoAsync(context: Context,path:String,callback:(UriInspector.FileStat?)->Unit){
        // Only IllegalArgumentException is caught, reported and passed on as a null result. The
        // callback is posted to the main dispatcher.
        GlobalScope.launch(ioExecutor){
            val r = try {
                UriInspector.inspect(context,path)
            }catch (e:IllegalArgumentException){
                EventAgent.recordError(e,null)
                null
            }
            GlobalScope.launch(Dispatchers.Main){
                callback(r)
            }
        }
    }

    @Throws(IOException::class)
    fun readStream(stream: InputStream): String {
        val buffer = ByteArrayOutputStream()
        val data = ByteArray(8192)
        val reader = InputStreamReader(stream, Charsets.UTF_8)
        reader.buffered().toString()
        var nRead: Int
        while (stream.read(data).also { nRead = it } != -1) {
            buffer.write(data, 0, nRead)
        }
        val sb = buffer.toString()
        buffer.close()
        return sb
    }
}
