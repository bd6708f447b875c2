package app.messages

import app.functions.NullaryFunction

/**
 * Debug text picked by [kind]: 1 is a cached HLS playlist the player parsed ([payload] is the
 * playlist), 9 a storage permission request the user denied.
 */
class LogMessage(val payload: Any?, val kind: Int) : NullaryFunction<Any?> {

    constructor(kind: Int) : this(null, kind)

    override fun invoke(): Any? {
        return when (kind) {
            1 -> "playCachedVideo playlist: $payload"
            9 -> "storage permission denied"
            else -> "kind $kind: $payload"
        }
    }
}
