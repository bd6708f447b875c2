// Stand-in for an internal class of the Mintegral SDK (not served here) under its shrunk name. The app's
// merged callback classes name it in branches that only the real SDK runs; the stand-in SDK never
// does, so the member does nothing.
package com.mbridge.msdk.config.dynamic.baseview.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public class ComponentWebView extends WebView {
    public ComponentWebView(Context context) {
        super(context);
    }

    public static void a(ComponentWebView webView, View view) {
    }
}
