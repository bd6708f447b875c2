/*
 * Holds one mutable, process-wide factory reference that is null until it is assigned.
 */
package app.image

object LoaderHolder {
    @JvmField
    var factory: ImageLoaderFactory? = null

}
