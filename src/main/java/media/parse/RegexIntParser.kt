/*
 * Turns the first group of a whole-string regex match into an Int multiplied by scale.
 */
package media.parse

import java.util.regex.Pattern

object RegexIntParser {

    fun parseScaledInt(pattern: Pattern, input: String, scale: Int): Int? {
        val matcher = pattern.matcher(input)
        // For example, (\d+)ms on "250ms" with scale 4 gives 1000; no match gives null, and
        // non-numeric group text throws NumberFormatException.
        return matcher.matches().let { if (it) matcher.group(1) else null }?.toInt()?.times(scale)
    }
}
