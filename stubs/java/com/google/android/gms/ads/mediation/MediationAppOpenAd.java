// Stand-in for com.google.android.gms.ads.mediation.MediationAppOpenAd (Google Mobile Ads SDK, not served here): an app-open ad
// loaded by a mediation adapter.
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationAppOpenAd {
    void showAd(Context context);
}
