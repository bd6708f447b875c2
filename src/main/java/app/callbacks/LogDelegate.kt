/*
 * Adapts the library logger interface to the app's logger under a fixed tag. Debug goes to log,
 * errors to error and throwables to critical.
 */
package app.callbacks

import logging.Logger2 as AppLogger
import logger.Logger2

class LogDelegate(val tag: String) : Logger2() {
    override fun logInfo(message: () -> String) {
        AppLogger.run {
            // The tag is set on every call rather than once, since the app logger is a shared
            // object that another delegate may key differently.
            key(tag)
            info(message)
        }
    }

    override fun logWarn(message: () -> String) {
        AppLogger.run {
            key(tag)
            warn(message)
        }
    }

    override fun logDebug(message: () -> String) {
        AppLogger.run {
            key(tag)
            log(message)
        }
    }

    override fun logErrorWithThrowable(throwable: Throwable, message: () -> String) {
        AppLogger.run {
            key(tag)
            error(throwable, message)
        }
    }

    override fun logThrowable(throwable: Throwable, message: () -> String) {
        AppLogger.run {
            key(tag)
            critical(throwable, message)
        }
    }
}
