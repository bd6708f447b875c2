package app.view

import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import coil.size.Size
import coil.target.ImageViewTarget

/**
 * Loads the [data] into this [ImageView].
 */
fun ImageView.loadImage(
    data: Any?,
    builder: ImageRequest.Builder.() -> Unit = {}
) {
    // The shared loader is created once. An application context that is an ImageLoaderFactory
    // supplies its own, otherwise a default is built.
    val imageLoader = Coil.imageLoader(context)

    val request = ImageRequest.Builder(context).apply {
        data(data)

        // Set the target to load the request into.
        target(ImageViewTarget(this@loadImage))

        // These scale types don't fit the image to the view bounds, so a fixed size is used
        // instead of measuring the view.
        when (scaleType) {
            ImageView.ScaleType.CENTER, ImageView.ScaleType.MATRIX -> size(FixedSizeResolver(Size.ORIGINAL))
            else -> size(ImageViewSizeResolver(this@loadImage))
        }
        // The caller's builder runs last, so its settings override the defaults above.
        builder()
    }.build()
    imageLoader.enqueue(request)
    imageLoader.enqueue(request)
}
