/*
 * Lazily produces one of four log lines, with kind choosing both the type expected in value and
 * the text: a selected web view, bought products, an ad reload start, or a download request's
 * parse info.
 */
package app.webdownload;


import free.video.downloader.converter.music.web.webview.WebViewGroup;

import java.util.List;

import ad.provider.AdProvider;
import ad.provider.AdType;
import app.downloader.parse.ParseInfo;
import app.functions.NullaryFunction;

public final class WebLogSupplier implements NullaryFunction
{
    public final int kind;
    public final Object value;

    public WebLogSupplier(Object value, int kind)
    {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke()
    {
        switch(this.kind)
        {
            // Every kind except 0, 1 and 2 lands here and casts value to ParseInfo.
            default:
            {
                ParseInfo parseInfo = (ParseInfo) this.value;
                return new StringBuilder().append("WebParentTag:: downloadVideo: info: ").append(parseInfo).toString();
            }

            case 1:
            {
                List<?> products = (List<?>) this.value;
                // The list is appended through its own toString, so standard list types print
                // their elements in order inside brackets.
                return new StringBuilder().append("bought products: ").append(products).toString();
            }

            case 0:
            {
                BaseWebView webView = (BaseWebView) this.value;
                androidx.lifecycle.MutableLiveData<Boolean> privateBrowserMode = WebViewGroup.privateBrowserMode;
                return new StringBuilder().append("WebParentTag:: selectLabel: curWebView: ").append(webView).toString();
            }

            case 2:
            {
                AdProvider provider = (AdProvider) this.value;
                AdType adType = provider.adType;
                String adUnitId = provider.adUnitId;
                // Both ad fields are appended through String.valueOf, so a null ad unit id prints
                // as null inside the parentheses.
                return new StringBuilder().append(adType).append("(").append(adUnitId).append(") reloadAd: start loading...").toString();
            }

        }
    }
}
