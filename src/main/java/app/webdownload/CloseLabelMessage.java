/*
 * Renders a close-label log line that pairs the label being closed with the group's current label.
 */
package app.webdownload;

import app.functions.NullaryFunction;

import free.video.downloader.converter.music.data.LabelData;
import free.video.downloader.converter.music.web.webview.WebViewGroup;

public final class CloseLabelMessage implements NullaryFunction
{
    public final LabelData labelBean;
    public final WebViewGroup webView;

    public CloseLabelMessage(LabelData label, WebViewGroup group)
    {
        this.labelBean = label;
        this.webView = group;
    }

    @Override
    public Object invoke()
    {
        // currentLabel is read when invoke runs, not at construction, so the line shows the
        // group's label at logging time.
        LabelData labelData = this.webView.currentLabel;
        return new StringBuilder().append("WebParentTag:: closeLabel: labelBean: ").append(this.labelBean).append("， curLabel：").append(labelData).toString();
    }
}
