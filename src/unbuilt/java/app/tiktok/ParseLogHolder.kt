package app.tiktok

import Cd.A_2
import app.download.analytics.MediaFailureAction

object ParseLogHolder {
    var parser: Parser? = null
    var logger: A_2? = null

    init {
        // The Lazy is discarded, so MediaFailureAction(4) is never run here.
        lazy(MediaFailureAction(4))
    }

    val logAction = ParseLogAction(0)
}
