/*
 * Extension filter for media files and a short toast that can be called from a coroutine.
 */
package whatsapp.media

import android.widget.Toast
import free.video.downloader.converter.music.App
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

val DOT_IMAGE_EXTENSIONS = arrayOf(".gif", ".bmp", ".jpg", ".png", ".webp")

fun isSupportedMediaFile(file: File): Boolean {
    // Case-sensitive match on the text after the last dot, so "A.JPG" and names without a dot
    // fail.
    val ext = file.name.substringAfterLast(".", "")
    return MediaExtensions.IMAGE_EXTENSIONS.contains(ext)
            || MediaExtensions.VIDEO_EXTENSIONS.contains(ext)
}

suspend fun toast(
  msg: Int
) {
    val context = App.instance?.applicationContext
    // Shown on the main thread; msg is a string resource id.
    withContext(Dispatchers.Main) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
