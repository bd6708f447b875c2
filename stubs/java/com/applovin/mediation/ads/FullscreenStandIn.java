// Part of the stand-in for the AppLovin MAX SDK (not served here): what MaxInterstitialAd,
// MaxAppOpenAd and MaxRewardedAd share. A load always succeeds, after a post to the main looper;
// showing opens nothing: it reports displayed, revenue (none), the reward for a rewarded ad, and
// hidden, each after a post to the main looper. No real ad is served.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

final class FullscreenStandIn {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MaxAdFormat format;

    // Read when each callback runs, so a listener set between load and show gets the show events.
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;
    private boolean destroyed;

    FullscreenStandIn(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    void loadAd() {
        main.post(() -> {
            if (destroyed) return;
            loadedAd = new MaxAd(adUnitId, format);
            if (listener != null) listener.onAdLoaded(loadedAd);
        });
    }

    boolean isReady() {
        return !destroyed && loadedAd != null;
    }

    /** Each loaded ad shows once; showing with none loaded reports a display failure. */
    void showAd() {
        final MaxAd ad = loadedAd;
        loadedAd = null;
        main.post(() -> {
            if (destroyed) return;
            if (ad == null) {
                if (listener != null) {
                    listener.onAdDisplayFailed(new MaxAd(adUnitId, format), new MaxError(-1, "No ad is loaded"));
                }
                return;
            }
            if (listener != null) listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            if (listener instanceof MaxRewardedAdListener) {
                ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward("", 0));
            }
            if (listener != null) listener.onAdHidden(ad);
        });
    }

    void destroy() {
        destroyed = true;
        loadedAd = null;
        listener = null;
        revenueListener = null;
    }
}
