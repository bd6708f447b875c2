/*
 * Defines the image loader's two request operations and a Builder that puts together a
 * DefaultImageLoader. build() wraps the memory cache, disk cache and DeferredFactory(0) in lazy().
 * None of them is created until the loader first reads it.
 */
package app.image

import android.content.Context
import app.image2.Defaults
import app.image2.LoaderOptions
import whatsapp.media.RetrieveThumbnailContinuation
import media.gif.DecodePolicy
import request.AwaitUntilValidState
import request.RequestJob

interface ImageLoaderFactory {

    fun execute(
        request: AwaitUntilValidState,
        imageLoaderContinuation: RetrieveThumbnailContinuation
    ): Any

    fun resolve(
        request: AwaitUntilValidState
    ): RequestJob

    /** A builder class for [ImageLoaderFactory]. */
    class Builder(context: Context) {

        /**
         * Taking the application context means the builder never holds on to an Activity that was
         * passed in.
         */
        internal val appContext = context.applicationContext
        internal val settings = Defaults.REQUEST_DEFAULTS
        internal var componentRegistry: ComponentRegistry? = null
        internal var options = LoaderOptions(true, true, true, 4, DecodePolicy.RESPECT_PERFORMANCE)


        /** Return a new [DefaultImageLoader] instance. */
        fun build(): DefaultImageLoader {
            val memoryCache = lazy(DeferredInit(this, 0))
            val diskCache = lazy(DeferredProvider(this, 0))
            val deferredFactory = lazy(DeferredFactory(0))
            // The lazies use Kotlin's default synchronized mode, so each deferred value is created
            // at most once even across threads.
            return DefaultImageLoader(
                appContext,
                settings,
                memoryCache,
                diskCache,
                deferredFactory,
                componentRegistry ?: ComponentRegistry(),
                options
            )
        }
    }
}
