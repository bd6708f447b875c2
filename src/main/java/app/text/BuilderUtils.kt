package app.text

/**
 * Starts a log line: the parts appended in order to a new builder, which the caller goes on
 * appending to.
 */
object BuilderUtils {

    @JvmStatic
    fun startWith(vararg parts: Any?): StringBuilder = StringBuilder().apply { for (part in parts) append(part) }
}
