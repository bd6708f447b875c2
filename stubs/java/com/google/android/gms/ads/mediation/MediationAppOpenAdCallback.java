// Stand-in for com.google.android.gms.ads.mediation.MediationAppOpenAdCallback (Google Mobile Ads SDK, not served here): what
// a mediation adapter reports about its app-open ad while it is shown.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAppOpenAdCallback {
    void onAdOpened();

    void onAdClosed();

    void onAdFailedToShow(AdError error);

    void reportAdImpression();

    void reportAdClicked();
}
