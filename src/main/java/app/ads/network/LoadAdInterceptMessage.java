/*
 * Lazily formats a log line saying that a banner loadAd call was intercepted, with placement id,
 * default ad source and the reload flag.
 */
package app.ads.network;

import ad.provider.AdType;

import metrics.adapters.ExtractorAndAttributeAdapter;

public final class LoadAdInterceptMessage implements kotlin.jvm.functions.Function0 {
    public final BannerAdHelper ad;
    public final boolean isReload;

    public LoadAdInterceptMessage(BannerAdHelper bannerAdHelper, boolean z) {
        this.ad = bannerAdHelper;
        this.isReload = z;
    }

    @Override
    public final Object invoke() {
        // The placement id and ad source are read at invoke time, not when the message is created.
        return ExtractorAndAttributeAdapter.describeAd(AdType.Banner, "(", this.ad.getPlacementId(), ")(", this.ad.getDefaultAdSource()).append(")(isReload=").append(this.isReload).append(") loadAd: intercepted").toString();
    }
}
