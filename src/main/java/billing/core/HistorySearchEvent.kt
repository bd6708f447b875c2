package billing.core

import app.functions.NullaryFunction

/**
 * Log line of the home page's recent-site sources: the web history entries and the social download
 * tasks read. [kind] 1 is the only line the home page writes.
 */
class HistorySearchEvent(val history: List<*>, val socialTasks: List<*>, val kind: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? =
        "refreshRecentlyUsed: history=${history.size} socialTasks=${socialTasks.size}"
}
