package app.util3

import java.util.Locale

object FormatUtils {

    private val UNITS = arrayOf("B", "KB", "MB", "GB", "TB")

    /**
     * Size in 1024 steps with [pattern] for the number, e.g. 1572864 with "%.2f" gives "1.50MB".
     * Below 1 KB the byte count is shown whole, e.g. "512B".
     */
    fun formatBytes(bytes: Long, pattern: String): String {
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1024 && unit < UNITS.size - 1) {
            value /= 1024
            unit++
        }
        if (unit == 0) return "${bytes}B"
        return String.format(Locale.US, pattern, value) + UNITS[unit]
    }

    /**
     * Duration in seconds as "mm:ss", or "h:mm:ss" from one hour on; fractions are dropped.
     */
    fun formatSeconds(seconds: Float): String {
        val total = seconds.toLong().coerceAtLeast(0)
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val secs = total % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, secs)
        }
    }
}
