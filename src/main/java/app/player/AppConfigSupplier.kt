/*
 * Returns one value picked by caseIndex each time the object is invoked. The values are fixed
 * strings, a string built from a resource, a coroutine scope, null, a downloader description, or a
 * Coil ImageLoader for any other index. Objects such as the MainScope and the ImageLoader are
 * built anew on every call, so two invocations never share them. The secondary constructor fixes
 * the index, so a caller chooses the value only through the constructor it uses.
 */
package app.player

import android.os.Build
import app.adplatform.AdPlatformBase
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.VideoFrameDecoder
import com.synerix.android.appcontext.AppContextHolder
import com.synerix.android.downloader.NovaDownloader
import free.video.downloader.converter.music.App
import kotlinx.coroutines.MainScope
import free.video.downloader.converter.music.R

class AppConfigSupplier(val caseIndex: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> "onRenderedFirstFrame"
            1 -> "onSurfaceChanged: unmatched render callback\n"
            2 -> {
                val context = App.instance
                // If App.instance or its resources are null, the elvis fallback applies and the
                // prefix is returned with no resource suffix.
                val defaultHelperName = context?.resources?.getString(R.string.default_helper_name) ?: ""
                "ewjqZEK1xbntw3gz4jqnt4WJRTp".plus(defaultHelperName)
            }

            // Every call creates a fresh scope; nothing here keeps a reference to it or cancels
            // it.
            3 -> MainScope()

            4 -> "ca-app-pub-0000000000000000/0000000000"
            5 -> "OperationGuideB:: onAnimationRepeat: "
            6 -> "Update downloaded"
            7 -> null
            8 -> NovaDownloader.describeAudioNoMatch()
            else -> {
                // Any index outside 0..8, negatives included, reaches this branch and builds a new
                // loader on the application context.
                ImageLoader.Builder(AppContextHolder.appContext).apply {
                    components(
                        ComponentRegistry.Builder().apply {
                            add(VideoFrameDecoder.Factory())
                            // Only one animated-image decoder is registered: ImageDecoderDecoder
                            // on API 28 and up, GifDecoder below.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                add(ImageDecoderDecoder.Factory())
                            } else {
                                add(GifDecoder.Factory())
                            }
                        }.build()
                    )
                    // Cache headers of responses are ignored
                    respectCacheHeaders(false)
                }.build()
            }
        }
    }

    /**
     * The platform argument is never read; caseIndex is fixed at 7, so invoke always returns null.
     */
    constructor(platform: AdPlatformBase) :
            this(7)

}
