package app.image

/**
 * Offers a single way to obtain a DefaultImageLoader.
 */
interface LoaderComponent {

    /** Return the [DefaultImageLoader]. */
    fun build(): DefaultImageLoader
}
