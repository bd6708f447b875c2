package logging

/** Logs this throwable at error level to the app logger, with the message [message] builds. */
fun Throwable.recordException(message: () -> Any?) = Logger2.e(this) { message() }
