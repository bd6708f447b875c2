/*
 * On each pre-draw pass, waits until the resolver can measure the view, then unregisters itself
 * and resumes the continuation with that size.
 */
package app.view

import android.view.ViewTreeObserver
import coil.size.Size
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class PreDrawListener(
    private val resolver: ImageViewSizeResolver,
    private val viewTreeObserver: ViewTreeObserver,
    private val continuation: CancellableContinuation<Size>
) : ViewTreeObserver.OnPreDrawListener {

    private var resumed = false

    override fun onPreDraw(): Boolean {
        val size = resolver.measureSize()
        if (size != null) {
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnPreDrawListener(this)
            } else {
                resolver.view.viewTreeObserver.removeOnPreDrawListener(this)
            }

            // The flag keeps the continuation from being resumed a second time, which would throw.
            if (!resumed) {
                resumed = true
                continuation.resume(size)
            }
        }
        // Returning true lets the draw go ahead even while the size is still unknown.
        return true
    }
}
