/*
 * Returns one of several fixed values picked by an integer selector, behind the no-argument
 * function interface, so one class can serve several call sites. Selectors 0 and 3 give log
 * message strings. Selector 1 gives a log delegate only when the registry holds a config. Selector
 * 2 builds a nested request-body map. Any other value defers to the downloader's empty-URL
 * description.
 */
package app.anr;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import app.callbacks.LogDelegate;
import app.core.AppRegistry;
import app.functions.NullaryFunction;

import com.synerix.android.downloader.NovaDownloader;

import java.util.Map;

public final class ConstantInvoker implements NullaryFunction {

    /**
     * Selects the branch that invoke takes, and is fixed at construction.
     */
    public final int kind;

    public ConstantInvoker(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return "CloudStorage:: stopPrint: 开始读取文件";
            case 1:
                // With no config registered this branch returns null, so callers must accept a
                // null result.
                if (AppRegistry.getConfig() != null) {
                    return new LogDelegate("BillingClient:entitlement");
                }
                return null;
            case 2:
                // Top-level entries of the body are context, playbackContext and two boolean check
                // flags, filled at indexes 0 to 3 in that order.
                Pair[] contextNestedLevel = new Pair[4];

                Pair[] cw = new Pair[10];
                cw[0] = new Pair<>("clientName", "IOS");
                cw[1] = new Pair<>("clientVersion", "21.26.4");
                cw[2] = new Pair<>("deviceMake", "Apple");
                cw[3] = new Pair<>("deviceModel", "iPhone16,2");
                cw[4] = new Pair<>("userAgent", "com.google.ios.youtube/21.26.4 (iPhone16,2; U; CPU iOS 18_3_2 like Mac OS X;)");
                cw[5] = new Pair<>("osName", "iPhone");
                cw[6] = new Pair<>("osVersion", "18.3.2.22D82");
                cw[7] = new Pair<>("hl", "en");
                cw[8] = new Pair<>("timeZone", "UTC");
                // Stored as the Integer 0, not a string, which matches the zero offset of the UTC
                // time zone above.
                cw[9] = new Pair<>("utcOffsetMinutes", 0);
                Map clientMap = MapsKt.mapOf(cw);

                // Wrapping the client map gives the shape {context: {client: {clientName: ...,
                // ...}}}.
                Map clientNestedLevel = MapsKt.mapOf(new Pair<>("client", clientMap));
                contextNestedLevel[0] = new Pair<>("context", clientNestedLevel);

                Map html5Pref = MapsKt.mapOf(new Pair<>("html5Preference", "HTML5_PREF_WANTS"));
                Map valVersionLevel = MapsKt.mapOf(new Pair<>("contentPlaybackContext", html5Pref));
                contextNestedLevel[1] = new Pair<>("playbackContext", valVersionLevel);
                contextNestedLevel[2] = new Pair<>("contentCheckOk", true);
                contextNestedLevel[3] = new Pair<>("racyCheckOk", true);
                return MapsKt.mapOf(contextNestedLevel);
            case 3:
                return "WebParentTag:: goBack: ";
            default:
                return NovaDownloader.describeEmptyMediaUrlList();
        }
    }
}
