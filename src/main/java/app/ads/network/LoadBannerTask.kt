package app.ads.network

import ad.provider.AdType
import app.functions.NullaryFunction

/**
 * Builds the text logged when a banner load is asked for before its view exists:
 * "Banner(placementId) requestLoad: no banner view, preload=...".
 */
class LoadBannerTask(val helper: BannerAdHelper, val preload: Boolean) : NullaryFunction<Any?> {
    override fun invoke(): Any? =
        "${AdType.Banner}(${helper.placementId}) requestLoad: no banner view, preload=$preload"
}
