/*
 * Glide decoder that turns a Uri into a thumbnail bitmap by passing the Uri's path to
 * VideoThumbnails. It logs failures and reports a missing frame as no resource.
 */
package app.image3

import android.graphics.Bitmap
import android.net.Uri
import app.media2.VideoThumbnails
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import free.video.downloader.converter.music.App

class ThumbnailUriDecoder(
    private val glide: Glide,
) : ResourceDecoder<Uri, Bitmap> {

    /**
     * Accepts every source, so once registered it claims all Uri loads, not only video files.
     */
    override fun handles(source: Uri, options: Options): Boolean {
        return true
    }

    override fun decode(source: Uri, width: Int, height: Int, options: Options): Resource<Bitmap>? {
        source.toString()
        val frameTimeMicros = options.get(VideoDecoder.TARGET_FRAME) ?: 0L

        val fixedFrameTimeMicros = if (frameTimeMicros >= 0L) frameTimeMicros else 0L

        val startTime = System.currentTimeMillis()
        // Any exception from thumbnail creation is logged and becomes a null bitmap instead of
        // escaping decode.
        val bitmap = kotlin.runCatching {
            val context = App.instance?.applicationContext
            val path = source.path
            val frameTimeMillis = fixedFrameTimeMicros / 1000
            VideoThumbnails.createVideoThumbnail(context, path)
        }.onFailure { e ->
            timber.log.Timber.tag("CustomGlide::")
            timber.log.Timber.d("createVideoThumbnail failed: ${e.message}")
        }.getOrNull()
        val endTime = System.currentTimeMillis()
        if (bitmap == null) {
            timber.log.Timber.tag("CustomGlide::")
            timber.log.Timber.d("createVideoThumbnail returned null")
        }
        // BitmapResource.obtain returns null for a null bitmap, so Glide gets no decoded result.
        return BitmapResource.obtain(bitmap, glide.bitmapPool)
    }

}
