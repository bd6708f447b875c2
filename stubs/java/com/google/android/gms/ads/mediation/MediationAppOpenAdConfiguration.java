// Stand-in for com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration (Google Mobile Ads SDK, not served here):
// what a mediation adapter is given to load with; the app's adapters read nothing from it.
package com.google.android.gms.ads.mediation;

public class MediationAppOpenAdConfiguration {
}
