// Stand-in for com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration (Google Mobile Ads SDK, not served here):
// what a mediation adapter is given to load with: the context, the adapter's server parameters and
// the bid response (empty for a waterfall load).
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public class MediationAppOpenAdConfiguration {
    private final Context context;
    private final Bundle serverParameters;
    private final String bidResponse;

    public MediationAppOpenAdConfiguration(Context context, Bundle serverParameters, String bidResponse) {
        this.context = context;
        this.serverParameters = serverParameters;
        this.bidResponse = bidResponse;
    }

    public Context getContext() {
        return context;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }

    public String getBidResponse() {
        return bidResponse;
    }
}
