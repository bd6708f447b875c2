/*
 * Lazily builds one of two unrelated log strings, chosen by which constructor ran: kind 0 reports
 * an intercepted banner show, and kind 1 reports a video and audio URL pair.
 */
package app.ads.network;

import ad.provider.AdType;

import metrics.adapters.FileNameUtils;

public final class InterceptLogMessage implements kotlin.jvm.functions.Function0 {
    public final String text;
    public final int kind;
    /**
     * Holds a BannerAdHelper for kind 0 and a String for kind 1; invoke casts it to match.
     */
    public final Object payload;

    public InterceptLogMessage(BannerAdHelper bannerAdHelper, String str) {
        this.kind = 0;
        this.payload = bannerAdHelper;
        this.text = str;

    }

    public InterceptLogMessage(String str, String str2) {
        this.kind = 1;
        this.text = str;
        this.payload = str2;

    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                BannerAdHelper bannerAdHelper = (BannerAdHelper) payload;
                return FileNameUtils.concat(AdType.Banner, "(", bannerAdHelper.getPlacementId(), ")(", this.text, ") show: intercepted");
            }
            // Only the two constructors set kind, so every call that reaches here has kind 1.
            default:
                return FileNameUtils.concat("handleVideo videoUrl:", this.text, ", audioUrl:", (String) this.payload);
        }
    }
}
