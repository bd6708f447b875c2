// Stand-in for com.google.android.gms.ads.initialization.AdapterStatus (Google Mobile Ads SDK, not served here): an entry
// of InitializationStatus, meaning the adapter is ready. The app reads none of its members.
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
}
