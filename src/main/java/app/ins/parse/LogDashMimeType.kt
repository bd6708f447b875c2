/*
 * Builds the DASH parsing log message naming a video Representation's mimeType.
 */
package app.ins.parse

class LogDashMimeType(val tag: String, val mimeType: String) : () -> Any {
    override fun invoke(): Any {
        return "${tag},parseDashInfo() :mimeType: ${mimeType}"
    }
}
