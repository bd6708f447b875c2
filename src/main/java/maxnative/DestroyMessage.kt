package maxnative

import app.functions.NullaryFunction

/**
 * Builds "type(adUnitId) destroy: native ad loader destroy failed" when invoked ([kind] 0).
 */
class DestroyMessage(val manager: NativeAdManager, val kind: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "${manager.adType}(${manager.adUnitId}) destroy: native ad loader destroy failed"
}
