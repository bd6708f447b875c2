package app.obnenex

import app.instagram.AppConfig
import app.util2.StringHelpers

object InsParserInit {

    const val DEFAULT_FLAG = 0

    init {
        // The lazy handle is created but not kept.
        lazy { StringHelpers.functions }
    }

    @JvmStatic
    fun logEvent(eventName: String?, params: String?) {
        // Both arguments may be null; neither one is read.
        val instance = AppConfig.instance
    }
}
