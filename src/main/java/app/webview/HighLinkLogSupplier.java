/*
 * Prefixes a stored text with one of three fixed labels chosen by kind and joins them through one
 * shared call after the switch.
 */
package app.webview;

import app.functions.NullaryFunction;
import app.util.TaskResultAdapter;

public final class HighLinkLogSupplier implements NullaryFunction {

    public final int kind;
    public final String text;

    /**
     * Takes the text first and the kind second, unlike ExtractInfoSupplier and MixedLogSupplier,
     * which take kind first.
     */
    public HighLinkLogSupplier(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        String prefix;
        String text;
        // Each branch only picks the prefix; kind 2 or any other value falls to the highLink
        // label.
        switch (this.kind) {
            case 0:
                prefix = "WebParentTag::WebView:: onReceivedTitle: title: ";
                text = this.text;
                break;
            case 1:
                prefix = "Gen purchase user id: byActivatePurchase=";
                text = this.text;
                break;
            default:
                prefix = "refresh highLink: ";
                text = this.text;
                break;
        }
        return TaskResultAdapter.concat(prefix, text);
    }
}
