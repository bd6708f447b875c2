package adlog

import ad.provider.AdType
import app.functions.NullaryFunction

/**
 * Builds "adType(adUnitId) onAdLoadStart" when invoked ([kind] 1: a load was started).
 */
class AdLoadStartLog(val kind: Int, val adType: AdType, val adUnitId: String) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "$adType($adUnitId) onAdLoadStart"
}
