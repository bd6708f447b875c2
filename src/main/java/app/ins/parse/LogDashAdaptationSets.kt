/*
 * Builds the log message counting a DASH manifest's AdaptationSets.
 */
package app.ins.parse

import org.jsoup.select.Elements

class LogDashAdaptationSets(val tag: String, val elements: Elements) : () -> Any {
    override fun invoke(): Any {
        return "${tag},parseDashInfo() adaptationSets: ${elements.size}"
    }
}
