/*
 * Formats one of three log lines from a pair of untyped values cast per kind: a backup file with
 * its status, a product string with a billing purchase result, or an HTTP response with a URL
 * string. Each branch reads live values such as file length or response code at the moment invoke
 * runs.
 */
package app.media.files;

import app.functions.NullaryFunction;
import app.billing.util.ResponseCodes;
import app.util.TaskResultAdapter;

import metrics.adapters.FileNameUtils;

import com.android.billingclient.api.PurchasesResult;

import okhttp3.Response;

import metrics.adapters.BundleFactory;

import java.io.File;

import status.savedb.WaStatus;

public final class MixedLogSupplier implements NullaryFunction {

    public final int kind;
    public final Object first;
    public final Object second;

    public MixedLogSupplier(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                File file = (File) first;
                WaStatus status = (WaStatus) second;
                // File.length returns 0 for a file that does not exist, so such a file shows as
                // "(0)".
                long length = file.length();
                String threadName = Thread.currentThread().getName();
                return "Backup to " + file + "(" + length + "): " + status + ", " + threadName;
            case 1:
                String product = (String) first;
                PurchasesResult purchasesResult = (PurchasesResult) second;
                // Counts the purchases in the result and pairs that count with a text describing
                // its billing response code.
                int size = purchasesResult.getPurchasesList().size();
                String description = ResponseCodes.describe(purchasesResult.getBillingResult());
                return FileNameUtils.concat(BundleFactory.concatWithInt(size, "queryPurchasesAsync(", product, "): ", "("), description, ")");
            default:
                Response response = (Response) first;
                String url = (String) second;
                return TaskResultAdapter.concatWithInt(response.code(), "vimeo player config resp: ", ", url: ", url);
        }
    }
}
