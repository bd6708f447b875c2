/*
 * Closes the purchase screen once an entitlement appears. collect subscribes to the billing
 * manager's entitlement flow. For each emitted value that is non-null and reports an entitlement,
 * it dismisses the loading dialog if that dialog is showing, then finishes the activity. Null
 * values, and values without an entitlement, are ignored. collect suspends for as long as the flow
 * keeps emitting.
 */
package iap.coroutines

import android.app.ProgressDialog
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementDataWrapper
import free.video.downloader.converter.music.iap.IapGeneralActivity
import kotlinx.coroutines.flow.FlowCollector

object EntitlementFinishContinuation {

    suspend fun collect(activity: IapGeneralActivity) {
        activity.billingManager.entitlementFlow.collect(
            EntitlementFinishCollector(activity)
        )
    }

    private class EntitlementFinishCollector(
        private val activity: IapGeneralActivity
    ) : FlowCollector<EntitlementDataWrapper?> {
        override suspend fun emit(value: EntitlementDataWrapper?) {
            val currentLoadingDialog = activity.productLoader
            if (value != null && value.hasEntitlement()) {
                // purchased successfully, hide loading dialog if need
                if (currentLoadingDialog.value.isShowing) {
                    // runCatching keeps a failing dismiss from stopping the finish() call below.
                    runCatching {
                        currentLoadingDialog.value.dismiss()
                    }
                }
                activity.finish()
            }
        }
    }
}
