/*
 * Captures the reload flag and, on invoke, passes it with a fixed visited-history label to
 * LinkedSetFactory.concatWithBool.
 */
package app.webview;

import app.functions.NullaryFunction;

import metrics.adapters.LinkedSetFactory;

public final class VisitedHistoryLogSupplier implements NullaryFunction {

    public final boolean reload;

    public VisitedHistoryLogSupplier(boolean reload) {
        this.reload = reload;
    }

    @Override
    public final Object invoke() {
        return LinkedSetFactory.concatWithBool("WebParentTag::WebView:: doUpdateVisitedHistory: isReload: ", reload);
    }
}
