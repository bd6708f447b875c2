package app.text

/**
 * Helpers for writing zero-padded numbers.
 */
object TimeFormatter {
    // Powers of ten that fit in an Int.
    val POWERS_OF_TEN = intArrayOf(
        1,
        10,
        100,
        1000,
        10000,
        100000,
        1000000,
        10000000,
        100000000,
        1000000000
    )

    fun appendTwoDigits(sb: StringBuilder, buf: StringBuilder, value: Int) {
        // Any value below 10, negatives included, gets one leading '0'.
        if (value < 10) {
            sb.append('0')
        }
        sb.append(value)
    }

}
