package app.obnenex

import app.instagram.AppConfig
import app.util2.getFunctionsInstance

object InsParserInit {

    const val DEFAULT_FLAG = 0

    init {
        // The lazy handle is created but not kept.
        lazy { getFunctionsInstance() }
    }

    @JvmStatic
    fun logEvent(eventName: String?, params: String?) {
        // Both arguments may be null; neither one is read.
        val instance = AppConfig.instance
    }
}
