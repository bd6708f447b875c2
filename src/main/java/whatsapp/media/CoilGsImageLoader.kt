/*
 * Caches first-frame JPEG thumbnails of videos under "video_thumbnails" in the app's external
 * files directory. retrieveVideoThumbnail decodes a frame with a Coil ImageLoader and writes it
 * only if it is absent, while getThumbnailUri just finds a file that is already written. Both name
 * the thumbnail with toJpgFileName, so callers must pass the same file name to both.
 */
package whatsapp.media

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import app.player.AppConfigSupplier
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.videoFrameMicros
import com.synerix.android.appcontext.AppContextHolder
import logging.Logger2
import media.MediaType
import java.io.File
import java.io.FileOutputStream

object CoilGsImageLoader {
    /**
     * Created on first use from AppConfigSupplier(9); the cast throws at that point if the result
     * is not an ImageLoader.
     */
    private val loader: ImageLoader by lazy { AppConfigSupplier(9)() as ImageLoader }

    private fun toJpgFileName(name: String): String {
        // Uses the first dot, so "clip.v2.mp4" becomes "clip.jpg"; a name without a dot stays
        // unchanged.
        val dotIndex = name.indexOf(".")
        if (dotIndex == -1) return name
        return name.replaceRange(dotIndex + 1, name.length, "jpg")
    }

    fun getThumbnailUri(
        fileName: String,
        mediaType: MediaType
    ): Uri? {
        // Returns null for non-video types, empty names or thumbnails not yet written.
        if (mediaType.matches(MediaType.VIDEO) && fileName.isNotEmpty()) {
            val dir = File(AppContextHolder.appContext.getExternalFilesDir(null), "video_thumbnails")
            val file = File(dir, toJpgFileName(fileName))
            if (file.exists()) {
                return Uri.fromFile(file)
            }
        }
        return null
    }

    private suspend fun loadVideoFrame(video: String?): ImageResult? {
        if (video.isNullOrEmpty()) return null
        // First frame of the video, scaled to 360x360
        val request = ImageRequest.Builder(AppContextHolder.appContext)
            .data(video)
            .videoFrameMicros(0L)
            .size(360)
            .build()
        return loader.execute(request)
    }

    suspend fun retrieveVideoThumbnail(video: String?, file: String) {
        val dir = File(AppContextHolder.appContext.getExternalFilesDir(null), "video_thumbnails").apply {
            mkdirs()
        }
        val thumbnail = File(dir, toJpgFileName(file))
        if (thumbnail.exists()) {
            Logger2.tag("wa-status")
            Logger2.d { "file=${thumbnail.absolutePath}" }
        } else {
            runCatching {
                // Opening the stream creates the file, so when no bitmap is decoded or compress
                // fails, the empty file is deleted below.
                val written = FileOutputStream(thumbnail).use { stream ->
                    (loadVideoFrame(video)?.drawable as? BitmapDrawable)
                        ?.bitmap
                        ?.compress(Bitmap.CompressFormat.JPEG, 100, stream) == true
                }
                if (!written) thumbnail.delete()
                Logger2.tag("wa-status")
                Logger2.d { "create, file=${thumbnail.absolutePath}" }
            }.onFailure {
                thumbnail.delete()
                it.printStackTrace()
            }
        }
    }
}
