/*
 * Builds the log message for one fallback BaseURL and its index.
 */
package app.ins.parse

class LogDashVideoUrlItem(val tag: String, val index: Int, val url: String) : () -> Any {
    override fun invoke(): Any {
        return "${tag},getVideoUrlFromDash() :${index} - url:${url}"
    }
}
