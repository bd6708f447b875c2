/*
 * Builds the DASH parsing log message carrying a Representation's quality label.
 */
package app.ins.parse

class LogDashQuality(val tag: String, val quality: String) : () -> Any {
    override fun invoke(): Any {
        return "${tag},parseDashInfo() :quality: ${quality}"
    }
}
