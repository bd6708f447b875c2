package app.entitlement

import ad.provider.AdProvider
import app.functions.NullaryFunction

/**
 * Builds "type(unitId)(placement) getAd: is intercepted, return null" when invoked ([kind] 1).
 */
class LoadInterceptedMessage(val kind: Int, val provider: AdProvider<*>, val placement: String) : NullaryFunction<Any?> {
    override fun invoke(): Any? =
        "${provider.adType}(${provider.adUnitId})($placement) getAd: is intercepted, return null"
}
