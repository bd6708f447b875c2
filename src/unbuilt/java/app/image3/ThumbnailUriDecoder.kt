package app.image3

import I5.h_2
import I5.j_2
import K5.v_2
import R5.E_2
import android.graphics.Bitmap
import android.net.Uri
import app.media2.VideoThumbnails
import com.bumptech.glide.b_2
import free.video.downloader.converter.music.App

class ThumbnailUriDecoder(
    private val glide: b_2,
) : j_2<Uri, Bitmap> {

    /**
     * Every Uri is accepted.
     */
    override fun b(source: Uri, options: h_2): Boolean {
        return true
    }

    override fun a(source: Uri, width: Int, height: Int, options: h_2): v_2<Bitmap>? {
        source.toString()
        // Frame time falls back to 0 when the option is absent, and negative values are clamped to
        // 0.
        val frameTimeMicros = options.c(E_2.d) ?: 0L

        val fixedFrameTimeMicros = if (frameTimeMicros >= 0L) frameTimeMicros else 0L

        val startTime = System.currentTimeMillis()
        // Any exception is logged and turned into a null bitmap rather than failing the decode.
        val bitmap = kotlin.runCatching {
            val context = App.instance?.applicationContext
            val path = source.path
            val frameTimeMillis = fixedFrameTimeMicros / 1000
            VideoThumbnails.createVideoThumbnail(context, path)
        }.onFailure { e ->
            qe.a_2.a.k("CustomGlide::")
            qe.a_2.a.a { "createVideoThumbnail failed: ${e.message}" }
        }.getOrNull()
        val endTime = System.currentTimeMillis()
        if (bitmap == null) {
            qe.a_2.a.k("CustomGlide::")
            qe.a_2.a.a { "createVideoThumbnail returned null" }
        }
        // A null bitmap is passed on as is.
        return glide.a.let { R5.h_2.d(it, bitmap) }
    }

}
