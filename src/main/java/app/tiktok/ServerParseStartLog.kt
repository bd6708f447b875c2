package app.tiktok

/**
 * Start line of the server parser for [source]; [kind] is the merged-lambda index (2 there).
 */
class ServerParseStartLog(private val source: String, private val kind: Int) : () -> String {
    override fun invoke(): String = "ServerParser  start >>>>> $source"
}
