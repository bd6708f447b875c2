package fbd

import analytics.AnalyticsHolder
import android.os.Bundle
import free.video.downloader.converter.music.App
import settings.ParserSettings

/**
 * Defaults: no host, referer or token, a 30-second timeout, an empty suffix, and enabled.
 */
open class BaseParserConfig {

    open fun getHost(): String? = null
    open fun getReferer(): String? = null
    open fun getToken(): String? = null
    open fun getTimeoutSeconds(): Long = 30L
    open fun getSuffix(): String = ""
    open fun isEnabled(): Boolean = true
    /** Server-parse credentials; null unless a subclass supplies them. */
    open fun getPrimaryValue(): String? = null
    open fun getSecondaryValue(): String? = null
    open fun getTertiaryValue(): String? = null

    companion object LogHelpers {
        /**
         * Starts null; until it is set, SpiderInitializer loads no scripts.
         */
        @JvmField
        var app: App? = null

        @JvmField
        var settings: ParserSettings? = null

        /**
         * ParserChainInitializer reads isEnabled from this. Replace it before the parser is first
         * built for the change to count.
         */
        @JvmField
        var instance: BaseParserConfig = BaseParserConfig()

        /** Receives parse failures (with optional extra params); while unset they are dropped. */
        @JvmField
        var errorReporter: ((Throwable, Map<String, String>?) -> Unit)? = null

        // Does nothing in the base configuration
        fun logUrl(code: Int, type: String?, url: String) {
        }

        /**
         * Does nothing when AnalyticsHolder.app is null; a null tracker also skips the event.
         */
        fun logEvent(bundle: Bundle?, eventName: String?) {
            val context = AnalyticsHolder.app ?: return
            AnalyticsHolder.tracker?.logEvent(context, eventName, bundle)
        }
    }
}
