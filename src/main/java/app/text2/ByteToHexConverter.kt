/*
 * Formats a byte as two lowercase hex digits; for example 10 gives "0a".
 */
package app.text2

object ByteToHexConverter : (UByte) -> String {
    override fun invoke(value: UByte): String {
        val i = value.toInt()
        return (i and 0xFF)
            .toString(16)
            .padStart(2, '0')
    }
}
