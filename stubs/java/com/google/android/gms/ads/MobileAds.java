// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK, not served here): initialize reports, after a post
// to the main looper, a status with one ready adapter (the stand-in itself). No ad server is contacted.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    private static volatile InitializationStatus status;
    private static volatile RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            status = new InitializationStatus(
                    Collections.singletonMap(MobileAds.class.getName(), new AdapterStatus()));
            if (listener != null) listener.onInitializationComplete(status);
        });
    }

    /** Null until initialize has finished. */
    public static InitializationStatus getInitializationStatus() {
        return status;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
