/*
 * Builds a log line, only when invoked, reporting that a banner container's helper is being
 * switched from its current placement to a new helper's placement.
 */
package app.ads.network;

import ad.provider.AdType;

import com.synerix.android.basead3.ad.banner.BannerAdContainer;

public final class HelperSwitchMessage implements app.functions.NullaryFunction {
    public final BannerAdContainer container;
    public final BannerAdHelper helper;

    public HelperSwitchMessage(BannerAdContainer bannerAdContainer, BannerAdHelper bannerAdHelper) {
        this.container = bannerAdContainer;
        this.helper = bannerAdHelper;
    }

    @Override
    public final Object invoke() {
        AdType adType = AdType.Banner;
        BannerAdHelper bannerAdHelper = this.container.getAdView();
        // The old id is read from the container at invoke time, not at construction, so an empty
        // container prints null on the left.
        return adType + " show: helper switched " + (bannerAdHelper != null ? bannerAdHelper.getPlacementId() : null) + " -> " + this.helper.getPlacementId();
    }
}
