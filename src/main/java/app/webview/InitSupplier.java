/*
 * Serves five kinds from one untyped value: four build a log text from a request URL, a player
 * volume, an ad platform source or the raw value, while kind 2 builds a new billing connection
 * manager instead. The value is cast to the type its kind expects, so a mismatched pair throws
 * ClassCastException when invoke runs.
 */
package app.webview;

import android.content.Context;
import android.webkit.WebResourceRequest;

import app.adplatform.AdPlatformBase;
import app.background.TextBuilder;
import app.analytics2.AnalyticsTracker;
import app.player.bridge.PlayerGestureListener;

import billing.core.BillingConnectionManager;
import billing.core.BillingDataSource;

import com.synerix.android.appcontext.AppContextHolder;

import app.functions.NullaryFunction;

import format.FormatHelper;

public final class InitSupplier implements NullaryFunction {

    public final int kind;
    public final Object value;

    public InitSupplier(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object value = this.value;
        switch (kind) {
            case 0:
                WebResourceRequest request = (WebResourceRequest) value;
                // A null request is allowed and hands a null URL to the formatter.
                return FormatHelper.concat(request != null ? request.getUrl() : null, "shouldOverrideUrlLoading: ===>shouldOverrideUrlLoading.url: ");
            case 1:
                return FormatHelper.concat(((PlayerGestureListener) value).getVolume(), "结束声音大小: ");
            case 2:
                BillingDataSource dataSource = (BillingDataSource) value;
                Context appContext = AppContextHolder.appContext;
                // The manager gets the companion's context, the data source in both middle
                // parameters and the tracker below; each call creates a fresh manager.
                Context context = AppContextHolder.Companion.getContext();
                AnalyticsTracker tracker = BillingDataSource.Companion.getAnalyticsConfig();
                return new BillingConnectionManager(context, dataSource, dataSource, tracker);
            case 3:
                return "setPlatform: " + ((AdPlatformBase) value).getSource();
            default:
                // String concatenation prints a null value as "null".
                return "ins sdk onSuccess parseResponse.data: " + value;
        }
    }
}
