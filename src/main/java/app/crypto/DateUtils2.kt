package app.crypto

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils2 {

    /**
     * SimpleDateFormat is not thread-safe. These shared instances, created on first .value, must
     * stay on one thread.
     */
    val lazyDateFormat = lazy { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()) }
    val lazyTimeFormat = lazy { SimpleDateFormat("HH:mm:ss", Locale.getDefault()) }
    val lazyDateTimeFormat = lazy { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()) }

    /**
     * Formats a UTC date to the specified format string
     * @param format The format pattern to use
     * @param date The date to format
     * @return The formatted date string
     */
    fun formatUtc(format: String, date: Date): String {
        // A fresh formatter per call keeps the UTC zone out of the shared instances.
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(date)
    }
}
