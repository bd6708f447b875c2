/*
 * A logging callback that accepts a category and a string and discards both.
 */
package parseadapter

import analytics.LogCategory

object IgnoreArgsCallback : (LogCategory, String) -> Unit {
    override fun invoke(category: LogCategory, value: String) {
    }
}
