package app.view

import android.view.ViewGroup
import android.widget.ImageView
import coil.size.Dimension
import coil.size.Size
import coil.size.SizeResolver
import kotlinx.coroutines.suspendCancellableCoroutine

class ImageViewSizeResolver(val view: ImageView) : SizeResolver {

    override suspend fun size(): Size {
        // Fast path: check if the ImageView already has a valid size.
        val size = measureSize()
        // A view that is already laid out skips registering a listener.
        if (size != null) return size

        // Slow path: wait for the view to be attached and laid out
        // before attempting to determine its size.
        return suspendCancellableCoroutine { continuation ->
            val observer = view.viewTreeObserver
            val preDrawListener = PreDrawListener(this, observer, continuation)
            observer.addOnPreDrawListener(preDrawListener)
            // Removes the listener if the caller cancels before a size is known, so the view stops
            // holding the continuation.
            continuation.invokeOnCancellation(
                PreDrawCancelHandler(this, observer, preDrawListener)
            )
        }
    }

    /**
     * Equality and hash depend only on the view, so two resolvers for one view are
     * interchangeable.
     */
    override fun equals(other: Any?): Boolean {
        return this === other ||
            other is ImageViewSizeResolver &&
            view == other.view
    }

    override fun hashCode(): Int {
        return 31 * view.hashCode() + true.hashCode()
    }

    /** Return the size of [view] if it is measured; otherwise return null. */
    fun measureSize(): Size? {
        // Missing layout params are treated as MATCH_PARENT, so the measured size is used.
        val width = resolveDimension(
            layoutDim = view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
            viewDim = view.width,
            paddingDim = view.paddingLeft + view.paddingRight
        )
        if (width == null) return null

        val height = resolveDimension(
            layoutDim = view.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT,
            viewDim = view.height,
            paddingDim = view.paddingTop + view.paddingBottom
        )
        if (height == null) return null

        return Size(width, height)
    }

    /**
     * Example: a fixed width of 300 with padding 20 gives 280. MATCH_PARENT or 0 falls back to the
     * measured size, e.g. 500 - 20 = 480. Returns null if that is not positive either.
     */
    internal fun resolveDimension(layoutDim: Int, viewDim: Int, paddingDim: Int): Dimension? {
        return when (layoutDim) {
            // Wrap content.
            ViewGroup.LayoutParams.WRAP_CONTENT -> Dimension.Undefined

            // Match parent, fixed size, or unknown. Check the view's layout params for a fixed size.
            else -> {
                val maxDim = layoutDim - paddingDim
                when {
                    maxDim > 0 -> Dimension.Pixels(maxDim)
                    else -> (viewDim - paddingDim).takeIf { it > 0 }?.let { Dimension.Pixels(it) }
                }
            }
        }
    }
}
