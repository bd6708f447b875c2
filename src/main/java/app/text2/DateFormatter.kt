/*
 * formatUtc builds a new SimpleDateFormat on each call with the default locale and the UTC zone,
 * so output doesn't depend on the device's time zone.
 */
package app.text2

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateFormatter {
    val lazyFormatter = lazy { CallableDataEncoder() }

    fun formatUtc(pattern: String, date: Date): String {
        val format: DateFormat = SimpleDateFormat(pattern, Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(date)
    }
}
