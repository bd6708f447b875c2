// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK, not served here): the error a failed load
// reports. The stand-in's loads do not fail.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
