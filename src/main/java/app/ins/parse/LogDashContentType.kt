/*
 * Builds the log message giving an AdaptationSet's contentType attribute during DASH parsing.
 */
package app.ins.parse

import org.jsoup.nodes.Element

class LogDashContentType(val tag: String, val element: Element) : () -> Any {
    override fun invoke(): Any {
        return "${tag},parseDashInfo() :contentType: ${element.attr("contentType")}"
    }
}
