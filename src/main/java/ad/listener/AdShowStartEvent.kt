/*
 * Deferred log text for the start of an ad show, assembled from the fields on each invoke.
 */
package ad.listener

import ad.provider.AdType
import app.functions.NullaryFunction

/**
 * Builds "adType(adUnitId)(placement)(adSource) onAdShowStart" when invoked.
 */
class AdShowStartEvent(
    val adType: AdType,
    val adUnitId: String?,
    val placement: String,
    val adSource: String,
) : NullaryFunction<Any?> {
    /**
     * A null adUnitId prints as the text null inside its parentheses.
     */
    override fun invoke(): Any? = "$adType($adUnitId)($placement)($adSource) onAdShowStart"
}
