// Stand-in for com.mbridge.msdk.out.MBSplashHandler (Mintegral SDK, not served here): show puts a
// plain splash view, an "Ad" label with a close control, into the given group after a post to the
// main looper; the close control takes it out again. No real ad is served.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MBSplashHandler {
    private final String placementId;
    private final String unitId;

    public MBSplashHandler(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void show(ViewGroup group, String bidToken) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FrameLayout splash = new FrameLayout(group.getContext());
            TextView label = new TextView(group.getContext());
            label.setText("Ad");
            label.setGravity(Gravity.CENTER);
            splash.addView(label, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Button close = new Button(group.getContext());
            close.setText("Close");
            close.setOnClickListener(v -> group.removeView(splash));
            splash.addView(close, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
            group.addView(splash, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        });
    }
}
