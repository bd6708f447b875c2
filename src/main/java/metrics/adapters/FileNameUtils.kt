package metrics.adapters

/**
 * String building for file names and paths. [concat] and [join] put the parts together in order,
 * a null part written as "null" as string templates do; [format] fills a format string.
 */
object FileNameUtils {

    @JvmStatic
    fun concat(vararg parts: Any?): String = buildString { for (part in parts) append(part) }

    @JvmStatic
    fun join(vararg parts: Any?): String = concat(*parts)

    @JvmStatic
    fun format(format: String, vararg args: Any?): String = String.format(format, *args)
}
