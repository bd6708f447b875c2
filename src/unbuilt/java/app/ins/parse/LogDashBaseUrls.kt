package app.ins.parse

/**
 * Deferred log message that reports the element count on invoke.
 */
class LogDashBaseUrls(val tag: String, val elements: fe.f_2) : () -> Any {
    override fun invoke(): Any {
        return "${tag},getVideoUrlFromDash() listElements: ${elements.size}"
    }
}
