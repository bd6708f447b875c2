/*
 * Serves two unrelated log lines picked by kind, and casts target to match. Kind 0 treats target
 * as a UrlDataCache and reports its start-parse state, with the two flags shown as isSupportCommon
 * and isFromAuto. Any other kind treats target as a WebFragment and reports whether its home page
 * is showing, with the flags shown as canGoBack and canForward.
 */
package web.urlcache;

import app.functions.NullaryFunction;

import free.video.downloader.converter.music.web.ui.WebFragment;

public final class StartParseLog implements NullaryFunction {
    public final int kind;
    public final Object target;
    public final boolean first;
    public final boolean second;

    public StartParseLog(Object target, boolean first, boolean second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // A target of the wrong type for the chosen kind throws ClassCastException when invoke
        // runs, not at construction.
        switch (this.kind) {
            case 0:
                UrlDataCache urlDataCache = (UrlDataCache) this.target;
                return urlDataCache.cacheTag + ":: setStartParse: setStartParseStatus: " + urlDataCache.mediaState.startState + ", isSupportCommon: " + this.first + ", isFromAuto: " + this.second;
            default:
                return "WebFragmentModel notifyTapChangeInfo: isShowHomePage: " + ((WebFragment) this.target).getViewModel().isHomeShowing().getValue() + ", canGoBack: " + this.first + ", canForward: " + this.second;
        }
    }
}
