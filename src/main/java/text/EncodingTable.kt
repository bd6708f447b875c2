package text

/**
 * Lower-case hex digits of every byte value: entry b holds the first digit in its high byte and the
 * second in its low byte, e.g. entries[0xAF] = ('a' shl 8) or 'f'.
 */
object EncodingTable {
    @JvmField
    val entries: IntArray = IntArray(256) { b ->
        val digits = "0123456789abcdef"
        (digits[b shr 4].code shl 8) or digits[b and 0xF].code
    }
}
