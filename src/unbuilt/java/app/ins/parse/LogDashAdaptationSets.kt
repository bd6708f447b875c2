package app.ins.parse

/**
 * Deferred log message that reports the AdaptationSet count on invoke.
 */
class LogDashAdaptationSets(val tag: String, val elements: fe.f_2) : () -> Any {
    override fun invoke(): Any {
        return "${tag},parseDashInfo() adaptationSets: ${elements.size}"
    }
}
