package web.urlcache

import analytics.Analytics
import android.os.Bundle

/** Analytics events of the common parse. */
object SiteEventReporter {
    /** A media item was found by the common parse; [contentType] is its reply's Content-Type. */
    fun reportDetectSuccess(contentType: String) {
        Analytics.logEvent(Bundle().apply { putString("type", contentType) }, "common_detect_success")
    }
}
