package app.channel

/**
 * The app's channel name, set once by App at start.
 */
object ChannelSettings {
    @JvmField
    var channel: String = ""
}
