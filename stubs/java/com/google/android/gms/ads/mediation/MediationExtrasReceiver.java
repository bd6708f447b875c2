// Stand-in for com.google.android.gms.ads.mediation.MediationExtrasReceiver (Google Mobile Ads SDK, not served here): marks a
// mediation adapter class that AdRequest extras bundles are keyed by.
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
