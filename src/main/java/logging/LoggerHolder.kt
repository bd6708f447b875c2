package logging

/**
 * The logger of the purchase code (receipt check, product list, purchase server calls): the app
 * logger, taken on first use.
 */
object LoggerHolder {
    val logger: Lazy<Logger2.LogSink?> = lazy { Logger2.logger }

    fun getOrNull(): Logger2.LogSink? = logger.value
}
