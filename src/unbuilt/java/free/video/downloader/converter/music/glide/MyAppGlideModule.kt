package free.video.downloader.converter.music.glide

import Y5.a_2
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import app.player.bridge.LazyConfigSupplier
import logging.Logger2
import app.image3.ThumbnailUriDecoder

class MyAppGlideModule : a_2() {

    override fun a(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        // Logs LazyConfigSupplier(4) under the "CustomGlide::" tag each time this runs.
        val logger = Logger2.Companion
        logger.tag("CustomGlide::")
        logger.log(LazyConfigSupplier(4))

        // Passes the "Bitmap" label, the Uri and Bitmap classes, and a ThumbnailUriDecoder bound
        // to this Glide instance.
        registry.d(
            "Bitmap",
            Uri::class.java,
            Bitmap::class.java,
            ThumbnailUriDecoder(glide)
        )
    }
}
