package logger

import android.util.Log
import logging.Logger2 as AppLogger

/**
 * A logger that writes under its own tag (see app.callbacks.LogDelegate). As an app logger sink,
 * what is logged on it goes to the level method that matches the priority.
 */
abstract class Logger2 : AppLogger.LogSink() {

    abstract fun logInfo(message: () -> String)

    abstract fun logWarn(message: () -> String)

    abstract fun logDebug(message: () -> String)

    abstract fun logErrorWithThrowable(throwable: Throwable, message: () -> String)

    abstract fun logThrowable(throwable: Throwable, message: () -> String)

    override fun log(priority: Int, message: String?, t: Throwable?) {
        log(priority, null, message ?: "", t)
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when {
            t != null && priority >= Log.ASSERT -> logThrowable(t) { message }
            t != null -> logErrorWithThrowable(t) { message }
            priority >= Log.WARN -> logWarn { message }
            priority == Log.INFO -> logInfo { message }
            else -> logDebug { message }
        }
    }
}
