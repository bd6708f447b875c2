/*
 * Deferred log text for the end of an ad show, assembled from the four fields on each invoke.
 */
package ad.listener

import ad.provider.AdType
import app.functions.NullaryFunction

/**
 * Builds "adType(adUnitId)(placement)(adSource) onAdShowEnd" when invoked.
 */
class AdShowEndLog(
    val adType: AdType,
    val adUnitId: String,
    val placement: String,
    val adSource: String,
) : NullaryFunction<Any?> {
    /**
     * Fields print through string templates, so adType gives its enum constant name.
     */
    override fun invoke(): Any? = "$adType($adUnitId)($placement)($adSource) onAdShowEnd"
}
