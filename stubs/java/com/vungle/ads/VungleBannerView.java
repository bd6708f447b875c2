// Stand-in for com.vungle.ads.VungleBannerView (Vungle/Liftoff SDK, not served here): a banner view.
// load puts a plain "Ad" label in it after a post to the main looper. No real ad is served.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VungleBannerView extends FrameLayout {
    private final String placementId;

    public VungleBannerView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    /** adMarkup is the bid payload of a bidding load, null for a waterfall load. */
    public void load(String adMarkup) {
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllViews();
            TextView label = new TextView(getContext());
            label.setText("Ad");
            label.setGravity(Gravity.CENTER);
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        });
    }
}
