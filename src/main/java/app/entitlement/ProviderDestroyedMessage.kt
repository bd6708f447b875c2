package app.entitlement

import ad.provider.AdProvider
import app.functions.NullaryFunction

/**
 * Builds the text for a request to a destroyed provider: [kind] 1 a reload, 2 a getAd.
 */
class ProviderDestroyedMessage(val kind: Int, val placement: String, val provider: AdProvider<*>) : NullaryFunction<Any?> {
    override fun invoke(): Any? = when (kind) {
        1 -> "${provider.adType}(${provider.adUnitId}) reloadAd: is destroyed, return."
        else -> "${provider.adType}(${provider.adUnitId})($placement) getAd: is destroyed, return null"
    }
}
