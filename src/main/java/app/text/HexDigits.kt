package app.text

/**
 * The lower-case hexadecimal digits, indexed by their value.
 */
object HexDigits {
    @JvmField
    val digits: CharArray = "0123456789abcdef".toCharArray()
}
