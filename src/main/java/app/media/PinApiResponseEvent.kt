package app.media

import app.functions.NullaryFunction

/**
 * Debug text picked by [kind]: 1 is the reply to a media probe that was not successful ([payload]
 * is the response), 7 the consent status read back from preferences, 8 the login screen being
 * opened ([payload] is the activity).
 */
class PinApiResponseEvent(val payload: Any?, val kind: Int) : NullaryFunction<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            1 -> "media request response: $payload"
            7 -> "getConsentStatus from sp: $payload"
            8 -> "login page opened: $payload"
            else -> "kind $kind: $payload"
        }
    }
}
