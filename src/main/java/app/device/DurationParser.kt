package app.device

import java.util.regex.Pattern

/**
 * Parse duration ISO8601 chỉ gồm giây, dạng `PT<seconds>S`.
 */
object DurationParser {

    /**
     * Parse ISO8601 duration `PT<seconds>S` & trả về seconds dạng Long.
     */
    fun parseIsoDurationSeconds(value: String): Long {
        val matcher = PATTERN.matcher(value)
            .takeIf { it.matches() }
            ?: throw IllegalArgumentException("Invalid duration format: $value")
        // The whole input must match, so "PT1M" throws. A fraction is truncated: "PT12.9S" gives
        // 12.
        return matcher.group(1).toDouble().toLong()
    }


}

private val  PATTERN = Pattern.compile("PT(\\d+(\\.\\d+)?)S")
