/*
 * Builds a log message giving the milliseconds elapsed since startTimeMillis, e.g. a start 250 ms
 * ago gives "http request cost:  250".
 */
package app.media.facebook

class ElapsedTimeLog(val startTimeMillis: Long) : () -> String {
    override fun invoke(): String {
        val cost = System.currentTimeMillis() - startTimeMillis
        return "http request cost:  ".plus(cost)
    }
}
