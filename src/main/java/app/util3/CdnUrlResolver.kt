package app.util3

/**
 * Switch for the "Nova::" debug logs of the version check. App turns it off at start.
 */
object CdnUrlResolver {
    @JvmField
    var enabled: Boolean = false

    /** Address a thumbnail is loaded from: the thumbnail URL as it is, no other host is known. */
    @JvmStatic
    fun resolveUrl(url: String?): String? = url
}
