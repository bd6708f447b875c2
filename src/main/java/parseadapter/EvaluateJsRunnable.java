/*
 * Runs a captured JavaScript string in the owner's web view and does nothing when that view is
 * null. No result callback is passed, so the script's return value is discarded.
 */
package parseadapter;

import webview.AppWebView;

public final class EvaluateJsRunnable implements Runnable {
    public final AdapterParseHelper owner;
    public final String script;

    public EvaluateJsRunnable(
            AdapterParseHelper owner,
            String script) {
        this.owner = owner;
        this.script = script;
    }

    @Override
    public final void run() {
        AppWebView webView = owner.callback;
        if (webView == null) {
            return;
        }

        String js = script;
        webView.evaluateJavascript(js, null);
    }
}
