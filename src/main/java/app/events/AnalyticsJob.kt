package app.events

import kotlinx.coroutines.flow.collect
import logging.AppLog

/** Started once by App: hands each line EventAgent emits on [SharedEvents.events] to the debug log. */
suspend fun AnalyticsJob() {
    SharedEvents.events.collect { AppLog.log("EventAgent", it) }
}
