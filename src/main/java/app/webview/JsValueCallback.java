/*
 * Logs each string returned from WebView JavaScript evaluation through Logger2, using the kind 0
 * HlsLinkLogSupplier.
 */
package app.webview;

import android.webkit.ValueCallback;

import logging.Logger2;

public final class JsValueCallback implements ValueCallback<String> {

    @Override
    public void onReceiveValue(final String s) {
        Logger2.INSTANCE.log(new HlsLinkLogSupplier(s,0));
    }
}
