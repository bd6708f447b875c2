package app.ins.parse

/**
 * Deferred log message that reports the Representation count on invoke.
 */
class LogDashRepresentations(val tag: String, val elements: fe.f_2) : () -> Any {
    override fun invoke(): Any {
        return "${tag},parseDashInfo() representations: ${elements.size}"
    }
}
