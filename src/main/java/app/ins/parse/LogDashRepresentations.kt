/*
 * Builds the log message counting Representation elements within one AdaptationSet.
 */
package app.ins.parse

import org.jsoup.select.Elements

class LogDashRepresentations(val tag: String, val elements: Elements) : () -> Any {
    override fun invoke(): Any {
        return "${tag},parseDashInfo() representations: ${elements.size}"
    }
}
