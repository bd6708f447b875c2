/*
 * Joins a stored text with one of two fixed labels chosen by kind, through a single concat call
 * after the switch.
 */
package app.webview;

import app.functions.NullaryFunction;
import app.util.TaskResultAdapter;

public final class PageFinishedLogSupplier implements NullaryFunction {

    public final int kind;
    public final String text;

    /**
     * Text comes before kind here; any kind other than 0 uses the highLink label.
     */
    public PageFinishedLogSupplier(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        String prefix;
        String text;
        switch (this.kind) {
            case 0:
                prefix = "WebParentTag::WebView:: onPageFinished: want load history js, url: ";
                text = this.text;
                break;
            default:
                prefix = "highLink: ";
                text = this.text;
                break;
        }
        return TaskResultAdapter.concat(prefix, text);
    }
}
