/*
 * Builds one of three log lines only when invoked, using two untyped fields whose meaning depends
 * on kind: an SSL error with its web view's URL, a label with its icon path, or an ad provider's
 * state after waiting for it to become valid.
 */
package app.webdownload;

import metrics.adapters.FileNameUtils;

import android.net.http.SslError;
import android.webkit.WebView;

import free.video.downloader.converter.music.data.LabelData;
import free.video.downloader.converter.music.web.webview.WebViewGroup;

import ad.provider.AdProvider;
import ad.provider.AdType;
import app.functions.NullaryFunction;

public final class MultiLogMessage implements NullaryFunction
{
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * This constructor allows any kind with any objects; kind 0 expects a String and a LabelData,
     * and kinds other than 0 and 1 expect an SslError and a WebView.
     */
    public MultiLogMessage(int kind, Object first, Object second)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Sets kind to 1 and stores the string in first and the provider in second, matching the casts
     * made in case 1.
     */
    public MultiLogMessage(AdProvider provider, String inserted)
    {
        this.kind = 1;
        this.second = provider;
        this.first = inserted;
    }

    @Override
    public Object invoke()
    {
        switch(this.kind)
        {
            default:
            {
                SslError error = (SslError) this.first;
                WebView webView = (WebView) this.second;
                Object object;
                // The error and the web view may each be null; a missing one is logged as null
                // instead of being dereferenced.
                if(error != null)
                {
                    // The primary error code is boxed so that it and the null case can share one
                    // Object variable.
                    object = Integer.valueOf(error.getPrimaryError());
                }

                else
                {
                    object = null;
                }

                String url;
                if(webView != null)
                {
                    url = webView.getUrl();
                }

                else
                {
                    url = null;
                }

                return new StringBuilder().append("onReceivedSslError errorResponse: ").append(object).append(" url: ").append(url).toString();
            }

            case 0:
            {
                String iconPath = (String) this.first;
                LabelData labelData = (LabelData) this.second;
                androidx.lifecycle.MutableLiveData<Boolean> privateBrowserMode = WebViewGroup.privateBrowserMode;
                return new StringBuilder().append("notifyLabelInfo: iconPath: ").append(iconPath).append(", labelData: ").append(labelData).toString();
            }

            case 1:
            {
                AdProvider provider = (AdProvider) this.second;
                String url = (String) this.first;
                AdType adType = provider.adType;
                String adUnitId = provider.adUnitId;
                // The provider's state value is read at invoke time, so the line shows whatever
                // value the state holds when the message is rendered.
                Object finalValue = provider.state.getValue();
                return FileNameUtils.concat(adType, "(", adUnitId, ")(", url, ") finish awaitUntilValid: ", finalValue);
            }
        }
    }
}
