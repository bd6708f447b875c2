// Stand-in for com.vungle.ads.AdConfig (Vungle/Liftoff SDK, not served here): the options an ad is
// loaded with. The app only passes one along and sets none.
package com.vungle.ads;

public class AdConfig {
}
