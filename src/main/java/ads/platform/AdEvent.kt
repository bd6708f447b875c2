package ads.platform

import app.functions.NullaryFunction

/** Debug text for an ad placement that the platform's show gate refused (kind 0). */
class AdEvent(val kind: Int, val ad: BaseAdPlacement, val placement: String) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "showInContainer blocked: adUnitId=${ad.adUnitId}, placement=$placement"
}
