// Stand-in for the AppLovin SDK's full-screen ad activity (not served here). The app's merged callback
// classes call its shrunk static member in branches that only the real SDK runs; the stand-in SDK never
// does, so the member does nothing.
package com.applovin.adview;

import com.applovin.impl.n2_2;

public class AppLovinFullscreenActivity {
    public static void a(AppLovinFullscreenActivity activity, n2_2 value) {
    }
}
