/*
 * Builds, only when invoked, the log line for a show attempt on the wrapped interstitial that
 * found no foreground activity, in the form adType(adUnitId)(tag) plus the failure note.
 */
package ads.interstitial2;

import app.background.TextBuilder;

import ad.provider.BaseAd;

import app.functions.NullaryFunction;

public final class PerformShowLog implements NullaryFunction {
    public final MaxInterstitialAdWrapper host;
    public final String tag;

    public PerformShowLog(MaxInterstitialAdWrapper host, String tag) {
        this.host = host;
        this.tag = tag;
    }

    @Override
    public final Object invoke() {
        // The wrapper is read through its BaseAd type to reach adType and adUnitId.
        BaseAd selfAd = this.host;
        return TextBuilder.concatFive(selfAd.adType, "(", selfAd.adUnitId, ")(", this.tag).append(") performShow: no foreground activity, return false").toString();
    }
}
