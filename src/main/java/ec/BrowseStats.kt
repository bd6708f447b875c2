package ec

import android.os.Bundle
import app.util3.EventAgent

/** Pages visited in this process; the browse count is reported as it grows. */
val visitedPages: Lazy<MutableSet<String>> = lazy { HashSet() }

/** Search hosts already reported in this process, each reported once. */
val reportedSearchUrls: Lazy<MutableSet<String>> = lazy { HashSet() }

/** Hosts whose first view was already logged in this process. */
val loggedSites: MutableMap<String?, String> = HashMap()

/** Logs this bundle as analytics event [eventName]. */
fun Bundle.logToGoogle(eventName: String) {
    EventAgent.logEventWithBundle(this, eventName)
}
