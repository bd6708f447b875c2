package extractors

import logging.Logger2

/** Debug message to the app logger; [message] is built only when a planted sink takes it. */
internal fun logd(message: () -> Any?) = Logger2.d { message() }

/** Error message (with [t]) to the app logger; [message] is built only when a sink takes it. */
internal fun loge(t: Throwable? = null, message: () -> Any?) = Logger2.e(t) { message() }

/** Runs [block] on the app logger, e.g. `appLog { d { "msg" } }`. */
internal inline fun appLog(block: Logger2.LogSink.() -> Unit) = Logger2.appLogger.block()
