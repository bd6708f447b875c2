/*
 * Defers two log formats selected by kind. Kind 0 records a web view group's current label
 * together with the URL being loaded and its load parameters; any other kind records an ad
 * provider's failed load with the thrown error's message.
 */
package app.webdownload;

import app.background.TextBuilder;

import app.functions.NullaryFunction;

import ad.provider.AdProvider;
import ad.provider.AdType;

import free.video.downloader.converter.music.data.LabelData;
import free.video.downloader.converter.music.web.webview.WebViewGroup;

import web.urlcache.LoadParam;

public final class LoadLogMessage implements NullaryFunction
{
    public final int kind;
    public final Object owner;
    public final String url;
    public final Object arg;

    public LoadLogMessage(Object owner, String url, Object arg, int kind)
    {
        this.kind = kind;
        this.owner = owner;
        this.url = url;
        this.arg = arg;
    }

    @Override
    public Object invoke()
    {
        switch(this.kind)
        {
            default:
            {
                // Here owner must be an AdProvider and arg a Throwable, and url fills the second
                // parenthesised slot after the ad unit id.
                AdProvider provider = (AdProvider) this.owner;
                Throwable throwable = (Throwable) this.arg;
                AdType adType = provider.adType;
                String adUnitId = provider.adUnitId;
                String message = throwable.getMessage();
                return TextBuilder.join(TextBuilder.builderOf(adType, "(", adUnitId, ")(", this.url), ") getAd: load failed, error=", message);
            }

            case 0:
            {
                WebViewGroup group = (WebViewGroup) this.owner;
                LoadParam loadParam = (LoadParam) this.arg;
                LabelData labelData = group.currentLabel;
                String str;
                // A null loadParam is logged as the text null instead of calling toString on it.
                if(loadParam != null)
                {
                    str = loadParam.toString();
                }

                else
                {
                    str = null;
                }

                return new StringBuilder().append("WebParentTag:: loadUrl curLabel: ").append(labelData).append(", loadUrl: ").append(this.url).append(" loadParam: ").append(str).toString();
            }
        }
    }
}
