/*
 * Lazily formats a log line saying that a banner loadAd call found no ad view, with placement id,
 * default ad source and the reload flag.
 */
package app.ads.network;

import ad.provider.AdType;

import metrics.adapters.ExtractorAndAttributeAdapter;

public final class LoadAdNullViewMessage implements kotlin.jvm.functions.Function0 {
    public final BannerAdHelper ad;
    public final boolean isReload;

    public LoadAdNullViewMessage(BannerAdHelper bannerAdHelper, boolean z) {
        this.ad = bannerAdHelper;
        this.isReload = z;
    }

    @Override
    public final Object invoke() {
        // The ad's fields are read only at invoke time, so building the message costs nothing if
        // it is never logged.
        return ExtractorAndAttributeAdapter.describeAd(AdType.Banner, "(", this.ad.getPlacementId(), ")(", this.ad.getDefaultAdSource()).append(")(isReload=").append(this.isReload).append(") loadAd: adView is null").toString();
    }
}
