package app.tiktok

class ParseLogAction(private val type: Int) : (Any?) -> Any? {
    override fun invoke(message: Any?): Any? {
        // Forwards a Triple to the holder's logger and returns Unit.
        return when (type) {
            else -> {
                val triple = message as Triple<String, String, String>
                ParseLogHolder.logger?.invoke(triple)
                Unit
            }
        }
    }
}
