package app.ins.parse

/**
 * Deferred log message. contentType is read only when invoked.
 */
class LogDashContentType(val tag: String, val element: de.k_2) : () -> Any {
    override fun invoke(): Any {
        return "${tag},parseDashInfo() :contentType: ${element.e("contentType")}"
    }
}
