/*
 * Reads the bundled asset media_signs.json with Gson into a map of FileMimeSignBean values and
 * stores it in MimeSignCache.signs for other code to read. An IOException is printed and reported
 * through EventAgent, and the cache is left unchanged.
 */
package app.mime

import android.content.Context
import app.util3.EventAgent
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import free.video.downloader.converter.music.data.FileMimeSignBean
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class MimeJsonLoader(private val context: Context) {
    @JvmName("loadMimeJson")
    fun loadMimeJson() {
        var reader: BufferedReader? = null
        try {
            try {
                reader = BufferedReader(InputStreamReader(context.assets.open("media_signs.json")))
                val gson = GsonBuilder()
                val value = gson.create().fromJson(reader, TypeToken.get(MimeSignTypeToken().type))
                MimeSignCache.signs = value as Map<String, FileMimeSignBean>?
            } catch (e: IOException) {
                e.printStackTrace()
                EventAgent.recordError(e, null)
            }
            // The reader is closed both after a successful load and after a handled IOException;
            // the outer catch closes it for any other throwable before rethrowing.
            reader?.close()
            return
        } catch (th: Throwable) {
            reader?.close()
            throw th
        }
    }

    /**
     * Subclassing keeps the generic map type at runtime, so Gson builds FileMimeSignBean values
     * rather than plain maps.
     */
    class MimeSignTypeToken : TypeToken<Map<String, FileMimeSignBean>>()
}
