/*
 * Builds the log message counting BaseURLs found in parseData2's dash fallback.
 */
package app.ins.parse

import org.jsoup.select.Elements

class LogDashBaseUrls(val tag: String, val elements: Elements) : () -> Any {
    override fun invoke(): Any {
        return "${tag},getVideoUrlFromDash() listElements: ${elements.size}"
    }
}
