package format

/**
 * Builds log and error texts: each function gives [prefix] followed by the value, e.g.
 * format(3, "size: ") is "size: 3". The names are the ones the callers use.
 */
object FormatHelper {
    @JvmStatic
    fun format(value: Any?, prefix: String): String = prefix + value

    @JvmStatic
    fun concat(value: Any?, prefix: String): String = prefix + value

    @JvmStatic
    fun concatInt(value: Int, prefix: String): String = prefix + value

    @JvmStatic
    fun formatWithInt(value: Int, prefix: String): String = prefix + value

    @JvmStatic
    fun intWithPrefix(value: Int, prefix: String): String = prefix + value

    @JvmStatic
    fun floatWithPrefix(value: Float, prefix: String): String = prefix + value

    @JvmStatic
    fun textWithPrefix(value: String?, prefix: String): String = prefix + value

    @JvmStatic
    fun withPrefix(value: Any?, prefix: String): String = prefix + value
}
