/*
 * Deferred log text for the end of an ad request, assembled from the fields each time invoke runs.
 */
package ad.listener

import ad.provider.AdType
import app.functions.NullaryFunction

/**
 * Builds "adType(adUnitId)(placement)(adSource) onAdRequestEnd: takeTime=...ms" when invoked.
 */
class AdRequestEndLog(
    val adType: AdType,
    val adUnitId: String,
    val placement: String,
    val adSource: String,
    val delayTime: Long,
) : NullaryFunction<Any?> {
    /**
     * delayTime prints as given with an ms suffix, e.g. 250 gives takeTime=250ms.
     */
    override fun invoke(): Any? = "$adType($adUnitId)($placement)($adSource) onAdRequestEnd: takeTime=${delayTime}ms"
}
