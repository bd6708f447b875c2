package streams

import logging.Logger2

/**
 * The billing config's source of loggers (AppConfig.keySource). A logger from [named] logs to the
 * app's [Logger2] sinks under its name, unless a tag was set for the message.
 */
class StreamUtils {
    fun named(name: String): Logger2.LogSink = object : Logger2.LogSink() {
        override fun isLoggable(priority: Int) = Logger2.isLoggable(priority)

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) =
            Logger2.log(priority, tag ?: name, message, t)
    }
}
