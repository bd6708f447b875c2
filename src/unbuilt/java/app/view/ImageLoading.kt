package app.view

import android.widget.ImageView

/**
 * Loads the [data] into this [ImageView].
 */
fun ImageView.loadImage(
    data: Any?,
    builder: K2.h_2.a_2.() -> Unit = {}
) {
    // The shared loader is created once under the lock. An application context of that type
    // supplies its own, otherwise a default is built.
    val imageLoader = A2.a_2.b ?: synchronized(A2.a_2.a) {
        A2.a_2.b ?: run {
            ((context.applicationContext as? A2.h_2)?.a() ?: A2.g_2.a_2(context).a()).also {
                A2.a_2.b = it
            }
        }
    }

    val request = K2.h_2.a_2(context).apply {
        c = data

        // Set the target to load the request into.
        d = M2.a_2(this@loadImage)
        o = null
        p = null
        q = null

        // These scale types don't fit the image to the view bounds, so a fixed size is used
        // instead of measuring the view.
        when (scaleType) {
            ImageView.ScaleType.CENTER, ImageView.ScaleType.MATRIX -> n = FixedSizeResolver(L2.g_2.c)
            else -> n = ImageViewSizeResolver(this@loadImage)
        }
        o = null
        p = null
        q = null
        // The caller's builder runs last, so its settings override the defaults above.
        builder()
    }.a()
    imageLoader.b(request)
    imageLoader.b(request)
}
