/*
 * Produces a Bitmap of a video's opening frame. FFmpeg extracts the frame once into a JPEG named
 * by the hex MD5 of the video path, in an external cache directory. That JPEG is reused on later
 * calls and decoded with BitmapFactory; missing input or a failed decode yields null.
 */
package app.media2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.arthenica.ffmpegkit.FFmpegKit
import logging.Logger2
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.concurrent.TimeUnit

object VideoThumbnails {
    
    @Throws(NoSuchAlgorithmException::class)
    fun createVideoThumbnail(context: Context?,path: String?): Bitmap? {
        val file = if (path != null && File(path).exists() && context != null) {
            // BigInteger drops leading zero digits, so padStart restores the full 32 hex
            // characters; a digest starting 0x0a would otherwise lose its 0.
            val md5Source = MessageDigest.getInstance("MD5").digest(path.toByteArray()).let {
                BigInteger(1, it).toString(16).padStart(32, '0')
            }
            val cacheDir = context.applicationContext.externalCacheDir?.let {
                File(it, "fb_thumbnail_wk")
            }?.apply {
                if (!exists()) {
                    mkdirs()
                }
            }
            val thumbnailName = md5Source + ".jpg"
            File(cacheDir, thumbnailName).apply {
                if (exists()) {
                    Logger2.log { "thumbnail exists: $absolutePath" }
                } else {
                    // The seek is fixed at zero, giving -ss 00:00:00; a time of 3723000 ms would
                    // format as 01:02:03.
                    val time = 0L
                    val seconds = time / 1000
                    val unit = TimeUnit.SECONDS
                    FFmpegKit.executeWithArguments(
                        arrayOf(
                            "-ss",
                            String.format(Locale.ROOT, "%02d:%02d:%02d", unit.toHours(seconds),
                                unit.toMinutes(seconds) % TimeUnit.HOURS.toMinutes(1L),
                                seconds % TimeUnit.MINUTES.toSeconds(1L)),
                            "-i", path, "-vframes", "1", "-q:v", "2", this.path
                        )
                    )
                }
            }.absolutePath
        } else {
            ""
        }
        return kotlin.runCatching {
            // decodeFile returns null for an unreadable file, and runCatching turns any thrown
            // error into null.
            BitmapFactory.decodeFile(file)
        }.getOrNull()
    }
}
