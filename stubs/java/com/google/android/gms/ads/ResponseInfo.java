// Stand-in for com.google.android.gms.ads.ResponseInfo (Google Mobile Ads SDK, not served here): describes who filled an ad.
// The stand-in fills every ad itself, with no mediation adapter.
package com.google.android.gms.ads;

import android.os.Bundle;

public class ResponseInfo {
    private final String mediationAdapterClassName;

    public ResponseInfo(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    /** Null: no mediation adapter filled the ad. */
    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }

    /** Empty: the stand-in fills ads without a mediation group or A/B test. */
    public Bundle getResponseExtras() {
        return new Bundle();
    }
}
