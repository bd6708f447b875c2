// Stand-in for com.applovin.mediation.ads.MaxRewardedAd (AppLovin MAX SDK, not served here): one
// instance per ad unit; it loads after a post to the main looper and, when shown, opens nothing but
// reports displayed, revenue (none), the reward and hidden. No real ad is served.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final FullscreenStandIn standIn;

    private MaxRewardedAd(String adUnitId) {
        standIn = new FullscreenStandIn(adUnitId, MaxAdFormat.REWARDED);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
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

    public void showAd(Activity activity) {
        standIn.showAd();
    }

    /** Also forgets the instance, so the next getInstance for the unit makes a new one. */
    public void destroy() {
        standIn.destroy();
        synchronized (MaxRewardedAd.class) {
            instances.values().remove(this);
        }
    }
}
