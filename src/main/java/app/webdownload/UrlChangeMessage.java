/*
 * Formats a URL-change check log line that compares the web view's last page tag with the new URL
 * key and adds the force and tiktok flags.
 */
package app.webdownload;

import app.functions.NullaryFunction;

import web.urlcache.UrlDataCache;

public final class UrlChangeMessage implements NullaryFunction
{
    public final boolean isForceChange;
    public final BaseWebView webView;
    public final String urlKey;
    public final boolean isTiktok;

    public UrlChangeMessage(boolean forceChange, BaseWebView webView, String urlKey, boolean tiktok)
    {
        this.isForceChange = forceChange;
        this.webView = webView;
        this.urlKey = urlKey;
        this.isTiktok = tiktok;
    }

    @Override
    public Object invoke()
    {
        // The cache is fetched at invoke time, so the logged last key is the one current when the
        // line is rendered.
        UrlDataCache cache = this.webView.getCurUrlDataCache();
        String tag;
        // A web view with no current URL data cache logs its last key as null instead of failing.
        if(cache != null)
        {
            tag = cache.pageTag;
        }

        else
        {
            tag = null;
        }

        return new StringBuilder().append("WebParentTag::WebView:: <=================== checkUrlChanged: isForceChange: ").append(this.isForceChange).append(", lastUrlKey: ").append(tag).append(", urlKey: ").append(this.urlKey).append(" or is tiktok: ").append(this.isTiktok).append(" ===================>").toString();
    }
}
