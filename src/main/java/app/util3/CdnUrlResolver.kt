package app.util3

/**
 * Switch for the "Nova::" debug logs of the version check. App turns it off at start.
 */
object CdnUrlResolver {
    @JvmField
    var enabled: Boolean = false
}
