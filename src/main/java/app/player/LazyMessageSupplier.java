/*
 * Produces a value on demand, picked by the constructor's integer and computed from one untyped
 * payload. The possible values are a video size string, billing-setup and persistence log lines,
 * the purchase database's entitlement DAO, or a description of a download task being deleted.
 * Nothing is computed until invoke, so each result reflects the payload's state at call time.
 */
package app.player;

import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.task.NovaTask;
import com.synerix.android.purchase2.data.db.PurchaseDatabase_Impl;

import app.billing.util.ResponseCodes;
import app.functions.NullaryFunction;
import app.util.TaskResultAdapter;
import free.video.downloader.converter.music.player.VideoPlayerView2;
import gesture.DoubleTapFormatter;

public final class LazyMessageSupplier implements NullaryFunction {

    public final int enumId;

    public final Object constructorPayload;

    public LazyMessageSupplier(Object constructorPayload, int i) {
        this.enumId = i;
        this.constructorPayload = constructorPayload;
    }

    @Override
    public final Object invoke() {
        switch (enumId) {
            case 0: {
                VideoPlayerView2 player = (VideoPlayerView2) this.constructorPayload;
                return DoubleTapFormatter.concatIntsAndStrings(player.getVideoWidth(), player.getVideoHeight(), "video size: ", "/", "");
            }
            case 1:
                return TaskResultAdapter.concat("onBillingSetupFinished: ", ResponseCodes.describe((com.android.billingclient.api.BillingResult) this.constructorPayload));
            case 2:
                // Unlike the other branches, this one returns a DAO object rather than a string.
                return ((PurchaseDatabase_Impl) this.constructorPayload).entitlementDao();
            case 3:
                // getMessage may return null, and that value is handed to concat as it is.
                return TaskResultAdapter.concat("logTotalValue001: persist failed, error=", ((Exception) this.constructorPayload).getMessage());
            default:
                return NovaDownloader.describeDeleteTaskItem((NovaTask) this.constructorPayload);
        }
    }
}
