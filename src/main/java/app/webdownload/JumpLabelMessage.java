/*
 * Produces one of two log lines on demand: kind 0 describes the label being jumped to, and any
 * other kind the body text of an HTTP response.
 */
package app.webdownload;

import free.video.downloader.converter.music.data.LabelData;
import free.video.downloader.converter.music.web.webview.WebViewGroup;

import app.functions.NullaryFunction;

import format.FormatHelper;

import okhttp3.Response;

public final class JumpLabelMessage implements NullaryFunction
{
    public final int kind;
    public final Object value;

    public JumpLabelMessage(Object value, int kind)
    {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke()
    {
        switch(this.kind)
        {
            // Every kind except 0 lands here and expects value to be an okhttp Response.
            default:
            {
                Response resp = (Response) this.value;
                // Reading the body consumes its one-shot stream, so the body cannot be read again
                // after this message is invoked; a missing body yields null text.
                String string = resp.body() == null ? null : kotlin.io.TextStreamsKt.readText(resp.body().charStream());
                return FormatHelper.textWithPrefix(string, "ajax resp: ");
            }

            case 0:
            {
                LabelData labelData = (LabelData) this.value;
                androidx.lifecycle.MutableLiveData<Boolean> privateBrowserMode = WebViewGroup.privateBrowserMode;
                return new StringBuilder().append("WebParentTag:: jumpLabel: labelData: ").append(labelData).toString();
            }
        }
    }
}
