// Stand-in for com.applovin.mediation.ads.MaxAdView (AppLovin MAX SDK, not served here): a banner or
// MREC view. loadAd puts a plain "Ad" label in the view after a post to the main looper and reports
// loaded, displayed and revenue (none); a tap on the view reports clicked. No real ad is served and
// nothing refreshes by itself.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MaxAdFormat format;
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void loadAd() {
        main.post(() -> {
            if (destroyed) return;
            MaxAd loaded = new MaxAd(adUnitId, format);
            removeAllViews();
            TextView label = new TextView(getContext());
            label.setText("Ad");
            label.setGravity(Gravity.CENTER);
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(loaded);
            });
            if (listener != null) listener.onAdLoaded(loaded);
            if (listener != null) listener.onAdDisplayed(loaded);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(loaded);
        });
    }

    /** There is no refresh timer: each loadAd shows one ad until the next. */
    public void stopAutoRefresh() {
    }

    public void startAutoRefresh() {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        revenueListener = null;
        setOnClickListener(null);
        removeAllViews();
    }
}
