/*
 * Produces one of two log lines chosen by kind: 0 reports the cache's autoStart and isRunning
 * flags; any other value reports the current result of getParseType.
 */
package web.urlcache;

import app.functions.NullaryFunction;

public final class NativeBtnLog implements NullaryFunction {
    public final int kind;
    public final UrlDataCache cache;

    public NativeBtnLog(UrlDataCache urlDataCache, int kind) {
        this.kind = kind;
        this.cache = urlDataCache;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.cache.cacheTag + ":: isShowNativeBtn: " + this.cache.autoStart + " isRunning: " + this.cache.isRunning;
            default:
                // ShowDataLog builds this class with kind 3, which lands in this branch.
                return "WebParentTagnova1:: parseType: " + this.cache.getParseType();
        }
    }
}
