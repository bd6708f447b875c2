/*
 * Builds the log message holding the full DASH manifest text used by the fallback.
 */
package app.ins.parse

class LogDashVideoUrl(val tag: String, val dashXml: String) : () -> Any {
    override fun invoke(): Any {
        return "${tag},getVideoUrlFromDash() dash: ${dashXml}"
    }
}
