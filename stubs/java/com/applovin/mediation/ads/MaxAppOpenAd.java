// Stand-in for com.applovin.mediation.ads.MaxAppOpenAd (AppLovin MAX SDK, not served here): an app-open ad
// that loads after a post to the main looper and, when shown, opens nothing but reports displayed,
// revenue (none) and hidden. No real ad is served.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxAppOpenAd {
    private final FullscreenStandIn standIn;

    public MaxAppOpenAd(String adUnitId, Context context) {
        standIn = new FullscreenStandIn(adUnitId, MaxAdFormat.APP_OPEN);
    }

    public void setListener(MaxAdListener listener) {
        standIn.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        standIn.revenueListener = listener;
    }

    public void loadAd() {
        standIn.loadAd();
    }

    public boolean isReady() {
        return standIn.isReady();
    }

    public void showAd() {
        standIn.showAd();
    }

    public void destroy() {
        standIn.destroy();
    }
}
