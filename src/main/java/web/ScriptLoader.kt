/*
 * Loads named JavaScript text for the web layer. It checks an in-memory cache first, then a file
 * in the app's files dir, then the bundled assets.
 */
package web

import android.content.Context
import app.util3.FileUtils
import free.video.downloader.converter.music.App
import metrics.adapters.FileNameUtils
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object ScriptLoader {
    @JvmField
    var app: App? = null

    @JvmField
    val scriptCache: Lazy<ConcurrentHashMap<String, String?>> = lazy { ConcurrentHashMap<String, String?>() }

    /**
     * Returns the script with the given file name, preferring a copy under the app's
     * files dir "js" folder over the bundled asset, and caches the result.
     */
    @JvmStatic
    fun loadScript(name: String): String? {
        // Only non-null text is ever stored, so a miss is retried on the next call.
        val cached = scriptCache.value[name]
        if (cached != null) {
            return cached
        }
        // While app is null, neither the file nor the asset is read, null is returned and nothing
        // is cached.
        val context: Context? = app
        val file: File?
        if (context != null) {
            val dir = File(FileNameUtils.join(context.filesDir.absolutePath, "/js/"))
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val path = FileNameUtils.join(dir.absolutePath, "/", name)
            val candidate = File(path)
            file = if (candidate.exists()) candidate else null
        } else {
            file = null
        }
        if (file != null) {
            // readText decodes the file as UTF-8.
            val text = file.readText()
            scriptCache.value[name] = text
            return text
        }
        var text: String? = null
        val assetContext: Context? = app
        if (assetContext != null) {
            val assets = assetContext.assets
            if (assets != null) {
                // AssetManager.open throws IOException for a missing asset, and that exception is
                // not caught here; use closes the stream after reading.
                text = assets.open("js/$name")?.use { stream ->
                    FileUtils.readStream(stream)
                }
            }
        }
        if (text != null) {
            scriptCache.value[name] = text
        }
        return text
    }
}
