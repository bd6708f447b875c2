/*
 * Produces a log line about a URL on demand: kind 0 gives the add-new-label target URL, and any
 * other kind gives a videoId line.
 */
package app.webdownload;

import free.video.downloader.converter.music.web.webview.WebViewGroup;

import app.functions.NullaryFunction;
import app.util.TaskResultAdapter;

public final class AddLabelMessage implements NullaryFunction
{
    public final int kind;
    public final String url;

    public AddLabelMessage(String url, int kind)
    {
        this.kind = kind;
        this.url = url;
    }

    @Override
    public Object invoke()
    {
        // default is written first but still matches only kinds other than 0, because case order
        // in a switch does not affect matching.
        switch(this.kind)
        {
            default:
            {
                String str = this.url;
                return TaskResultAdapter.concat("videoId: ", str);
            }

            case 0:
            {
                String targetUrl = this.url;
                androidx.lifecycle.MutableLiveData<Boolean> privateBrowserMode = WebViewGroup.privateBrowserMode;
                return TaskResultAdapter.concat("WebParentTag:: addNewLabel: targetUrl: ", targetUrl);
            }
        }
    }
}
