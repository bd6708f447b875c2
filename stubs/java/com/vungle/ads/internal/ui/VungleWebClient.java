// Stand-in for an internal class of the Vungle SDK (not served here) under its shrunk name. The app's
// merged callback classes name it in branches that only the real SDK runs; the stand-in SDK never
// does, so the member does nothing.
package com.vungle.ads.internal.ui;

import android.webkit.WebView;

public class VungleWebClient {
    public static void i(VungleWebClient client, WebView webView) {
    }
}
