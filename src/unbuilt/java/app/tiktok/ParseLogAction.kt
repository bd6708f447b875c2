package app.tiktok

import vd.ParseStep

class ParseLogAction(private val type: Int) : (Any?) -> Any? {
    override fun invoke(message: Any?): Any? {
        // Type 0 forwards a Triple to the holder's logger and returns Unit. Any other type formats
        // a ParseStep.
        return when (type) {
            0 -> {
                val triple = message as Triple<String, String, String>
                ParseLogHolder.logger?.invoke(triple)
                Unit
            }
            else -> "position ${(message as ParseStep).position}: '${message.message()}'"
        }
    }
}
