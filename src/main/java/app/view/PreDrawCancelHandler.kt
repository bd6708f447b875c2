/*
 * Runs when the size-wait coroutine is cancelled and removes the pre-draw listener. When the
 * captured observer is no longer alive, it uses the view's current observer instead.
 */
package app.view

import android.view.ViewTreeObserver

class PreDrawCancelHandler(
    private val resolver: ImageViewSizeResolver,
    private val viewTreeObserver: ViewTreeObserver,
    private val preDrawListener: PreDrawListener
) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        } else {
            resolver.view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        }
    }
}
