package loggers

import logging.Logger2

/**
 * Initializer of AppRegistry's default logger. Everything read from the registry is used for logging,
 * so it yields the app's [Logger2] sink. [kind] is the merged-lambda index (4 there).
 */
class DefaultLoggerSupplier(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = Logger2.logger
}
