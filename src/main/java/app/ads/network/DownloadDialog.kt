package app.ads.network

import ad.provider.AdType
import app.functions.NullaryFunction

/**
 * Builds the text logged when a banner load is asked for while the platform intercepts the
 * placement: "Banner(placementId)(source) requestLoad: is intercepted, preload=...".
 */
class DownloadDialog(val helper: BannerAdHelper, val preload: Boolean) : NullaryFunction<Any?> {
    override fun invoke(): Any? =
        "${AdType.Banner}(${helper.placementId})(${helper.defaultAdSource}) requestLoad: is intercepted, preload=$preload"
}
