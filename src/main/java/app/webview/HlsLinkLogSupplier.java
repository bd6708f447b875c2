/*
 * Turns a stored text into a log line by kind: kinds 0, 3 and any other value set a prefix and
 * share the final concat call, while kinds 1 and 2 build and return their text inside the switch.
 */
package app.webview;

import app.functions.NullaryFunction;
import app.util.TaskResultAdapter;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

import metrics.adapters.FileNameUtils;

public final class HlsLinkLogSupplier implements NullaryFunction {

    public final int kind;
    public final String text;

    public HlsLinkLogSupplier(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        String prefix;
        String text;
        switch (this.kind) {
            case 0:
                // Kind 0 is the form JsValueCallback creates for each JavaScript result.
                prefix = "WebParentTag::WebView:: loadControlJsFile: have back value: ";
                text = this.text;
                break;
            case 1:
                int state = VidmaVideoActivity.DEFAULT_STATE;
                return TaskResultAdapter.concat("play from:", this.text);
            case 2:
                // Passes the label, the text and a closing parenthesis to FileNameUtils.join in
                // that order, so the text sits inside the parentheses.
                return FileNameUtils.join("Can not consume entitlement(", this.text, ")");
            case 3:
                prefix = "refresh hlsLink: ";
                text = this.text;
                break;
            default:
                prefix = "hlsLink: ";
                text = this.text;
                break;
        }
        return TaskResultAdapter.concat(prefix, text);
    }
}
