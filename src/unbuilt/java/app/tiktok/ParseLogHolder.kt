package app.tiktok

import app.download.analytics.MediaFailureAction

object ParseLogHolder {
    var parser: Parser? = null
    var logger: ((Triple<String, String, String>) -> Any?)? = null

    init {
        // The Lazy is discarded, so MediaFailureAction(4) is never run here.
        lazy(MediaFailureAction(4))
    }

    val logAction = ParseLogAction(0)
}
