/*
 * Chooses by kind between building a purchase-account manager and formatting a parse or download
 * log line from the context value. Kind 0 gathers a context, the data source's purchase
 * repository, its lazy Gson and the companion's analytics tracker, and passes them to
 * PurchaseAccountMgr. The other kinds cast the context to the type their message needs and append
 * one value to fixed text.
 */
package billing.core;

import android.content.Context;

import app.analytics2.AnalyticsTracker;
import app.downloader.parse.ParseInfo;
import app.messages.PurchaseAccountMgr;
import app.functions.NullaryFunction;
import app.purchase.mgr.PurchaseMgr;
import format.FormatHelper;
import metrics.adapters.FileNameUtils;

import com.synerix.android.appcontext.AppContextHolder;
import com.synerix.android.purchase2.data.repo.ServerReceiptChecker;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class ParseLogMessage implements NullaryFunction {

    public final int kind;
    public final Object context;

    public ParseLogMessage(Object context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object obj = this.context;
        switch (kind) {
            case 0:
                BillingDataSource src = (BillingDataSource) obj;
                Context appContext = AppContextHolder.appContext;
                // The context passed on below is this one, taken from the companion.
                Context activityCtxOrApp = AppContextHolder.Companion.getContext();
                PurchaseMgr purchase = src.getPurchaseRepo();
                // Gson is created on the first getValue and shared afterwards.
                Gson gson = (Gson) src.lazyGson.getValue();
                AnalyticsTracker tracker = BillingDataSource.Companion.getAnalyticsConfig();
                return new PurchaseAccountMgr(
                        activityCtxOrApp,
                        purchase,
                        gson,
                        tracker
                );
            case 2:
                // Only the list's size goes into the message, so its elements are never read.
                return FormatHelper.concat(((ArrayList) obj).size(),
                        "parse m3u8 format, size: ");
            case 3:
                // Concatenation uses the Throwable's toString, which carries its class name and
                // message.
                return "method->decode getFrame error: "
                        + (Throwable) obj;
            case 4:
                return FileNameUtils
                        .concat("sourceUrl: ", (String) obj,
                                " in getTwitterParseInfoList");
            case 5:
                ParseInfo pi = (ParseInfo) obj;
                return " chooseBestAudioByCurVideo: curParseInfo.duration: "
                        + pi.getDuration();
            // Kind 1 has no case of its own and ends up here as well, so its context must be an
            // Exception.
            default:
                Exception error = (Exception) obj;
                return "NovaDownloadTT:: handleComplete: " + error;
        }
    }
}
