/*
 * Keeps global, mutable references to the app, an analytics callback and a config, and sends parse
 * analytics events through them. Each report function builds a Bundle and passes it to logEvent.
 * logEvent does nothing until both app and analytics have been assigned, so events sent earlier
 * are lost.
 */
package app.parse

import android.os.Bundle
import app.facebook.AnalyticsLogger
import free.video.downloader.converter.music.App
import metrics.adapters.BundleFactory

object ParseTracker {
    var app: App? = null
    var analytics: AnalyticsLogger? = null
    var config: app.facebook.XParser.XParserConfig? = null

    object ParseEvents {
        fun reportLoginDetail(site: String?) {
            logEvent(app, "tw_login_parse_detail_type", BundleFactory.bundleOf("site", site))
        }

        fun reportParseStart(realCause: Int, url: String, type: String?) {
            // realCause is stored as a string, and the URL goes under the "site" key.
            logEvent(app, "tw_3rd_parse_start", Bundle().apply {
                putString("real_cause", realCause.toString())
                putString("type", type)
                putString("site", url)
            })
        }

        fun reportParseEnd(realCause: Int, url: String, type: String?) {
            logEvent(app, "tw_3rd_parse_end", Bundle().apply {
                putString("real_cause", realCause.toString())
                putString("type", type)
                putString("site", url)
            })
        }

        fun logEvent(app: App?, event: String, bundle: Bundle) {
            app?.let {
                // The event is sent only when the passed app is non-null and analytics is set.
                analytics?.invoke(it, event, bundle)
            }
        }

    }

}
