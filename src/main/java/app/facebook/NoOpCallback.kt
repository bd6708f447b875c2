/*
 * Takes a log category and message and ignores both.
 */
package app.facebook

import analytics.LogCategory

class NoOpCallback : (LogCategory, String) -> Unit {
    override fun invoke(p1: LogCategory, p2: String) {
        // Do nothing
    }
}
