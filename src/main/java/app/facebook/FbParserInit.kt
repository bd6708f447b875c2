package app.facebook

/**
 * Whether the process-wide Facebook parser setup (parser config, SDK context and event sink) has
 * run; it is done once, by the first parse.
 */
object FbParserInit {
    @JvmField
    var initialized: Boolean = false
}
