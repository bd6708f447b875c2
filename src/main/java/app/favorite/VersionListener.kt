package app.favorite

/**
 * Supplies the values the channel-version report sends along with the version.
 */
interface VersionListener {
    fun appUuid(): String
}
