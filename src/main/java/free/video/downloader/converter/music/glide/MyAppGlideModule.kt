/*
 * Hooks a custom Uri-to-Bitmap decoder into Glide while Glide builds its registry, after sending a
 * tag and a config supplier to the logger.
 */
package free.video.downloader.converter.music.glide

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule
import app.player.bridge.LazyConfigSupplier
import logging.Logger2
import app.image3.ThumbnailUriDecoder

class MyAppGlideModule : AppGlideModule() {

    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        val logger = Logger2.Companion
        logger.tag("CustomGlide::")
        logger.log(LazyConfigSupplier(4))

        // append puts ThumbnailUriDecoder after any decoders already registered for Uri to Bitmap,
        // so Glide tries those first.
        registry.append(
            "Bitmap",
            Uri::class.java,
            Bitmap::class.java,
            ThumbnailUriDecoder(glide)
        )
    }
}
