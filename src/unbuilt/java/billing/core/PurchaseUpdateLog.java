/*
 * Builds, by kind, a log line about a purchase update or one about history list sizes. Kind 0
 * reads payloadA as a BillingResult and payloadB as the purchase list. Other kinds read both
 * payloads as lists and report their sizes.
 */
package billing.core;

import app.billing.util.ResponseCodes;
import app.functions.NullaryFunction;

import free.video.downloader.converter.music.view.view.HomepageView2;

import metrics.adapters.ResultAdapter;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseUpdateLog implements NullaryFunction {

    public final int kind;
    public final Object payloadA;
    public final List payloadB;

    public PurchaseUpdateLog(Object payloadA, List payloadB, int kind) {
        this.kind = kind;
        this.payloadA = payloadA;
        this.payloadB = payloadB;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String status = ResponseCodes.describe((com.android.billingclient.api.BillingResult) payloadA);
                // A null purchase list is allowed and prints as "list: null". For example, three
                // purchases print "list: 3".
                Integer count = payloadB != null ? Integer.valueOf(payloadB.size()) : null;
                return "onPurchasesUpdated: " + status + ", list: " + String.valueOf(count);
            default:
                // Both lists must be non-null here, since their sizes are read without a check.
                List rawList = (List) payloadA;
                ArrayList downloadedList = (ArrayList) payloadB;
                // Static read that makes sure the view class is initialised.
                int state = HomepageView2.state;
                return ResultAdapter.concatIntsAndStrings(
                        rawList.size(),
                        downloadedList.size(),
                        "historyRawList:",
                        ", downloadedBloggerList:");
        }
    }
}
