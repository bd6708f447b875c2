/*
 * Runs one deferred callback per instance, chosen by an integer kind, with two untyped arguments
 * cast to the types that kind needs. Kinds 0 to 3 forward to renderer, playlist, splash and native
 * ad objects. Any other kind runs a Runnable and settles a future with the outcome.
 */
package app.tasks

import android.net.Uri
import async.TaskFuture
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import launch.ExitAnimationCallback
import splash.SplashViewProvider

/**
 * Runnable that performs one of several deferred callbacks, chosen by [kind], on [first] and [second].
 */
class CallbackTask(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val a = first as RendererEventDispatcher
                val e = second as Exception?
                a.listener.`this$0`.r.d(e)
            }

            1 -> {
                val a = first as androidx.media3.exoplayer.hls.playlist.a_2.b_2
                val uri = second as Uri?
                a.i = false
                a.e(uri)
            }

            2 -> {
                val holder = first as SplashViewProvider
                val callback = second as ExitAnimationCallback
                // The splash view is raised above its siblings before the exit callback receives
                // the provider.
                holder.viewImpl.splashView().bringToFront()
                callback.onExit(holder)
            }

            3 -> {
                val presenter = first as com.applovin.impl.sdk.nativeAd.b_2?
                val ad = second as AppLovinNativeAdImpl?
                com.applovin.impl.sdk.nativeAd.b_2.e(presenter, ad)
            }

            else -> {
                val runnable = first as Runnable
                val future = (second as TaskFuture.Handle).`this$0`
                // The future completes with null if the runnable returns and fails with the
                // exception if it throws one. Throwables that are not Exceptions are not caught
                // and leave the future unsettled.
                try {
                    runnable.run()
                    future.complete(null)
                } catch (ex: Exception) {
                    future.fail(ex)
                }
            }
        }
    }
}
