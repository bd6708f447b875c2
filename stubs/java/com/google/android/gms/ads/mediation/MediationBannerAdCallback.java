// Stand-in for com.google.android.gms.ads.mediation.MediationBannerAdCallback (Google Mobile Ads SDK, not served here): what a
// mediation adapter reports about its banner.
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdCallback {
    void reportAdImpression();

    void reportAdClicked();
}
