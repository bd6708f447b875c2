package events

import app.functions.NullaryFunction

/**
 * Debug text for a url the login page asked for; [kind] 3 is an "fb://fullscreen_video" link,
 * which is logged and not opened.
 */
class FullscreenVideoEvent(val url: String, val kind: Int) : NullaryFunction<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            3 -> "fullscreen video url: $url"
            else -> "kind $kind: $url"
        }
    }
}
