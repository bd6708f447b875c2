/*
 * Records a parse type and whether the native button shows, and on invoke renders both with the
 * cache tag as a setSupportType log line.
 */
package web.urlcache;

import app.functions.NullaryFunction;

public final class SupportTypeLog implements NullaryFunction {
    public final UrlDataCache cache;
    public final ParseType parseType;
    public final boolean showNativeBtn;

    public SupportTypeLog(UrlDataCache urlDataCache, ParseType parseType, boolean showNativeBtn) {
        this.cache = urlDataCache;
        this.parseType = parseType;
        this.showNativeBtn = showNativeBtn;
    }

    @Override
    public final Object invoke() {
        return this.cache.cacheTag + ":: setSupportType: parseType: " + this.parseType + ", isShowNativeBtn: " + this.showNativeBtn;
    }
}
