/*
 * Shows or hides the activity's loading dialog from billing state. collect combines the purchase
 * repository's isProcessing and updateState flows into one Boolean. LoadingDialogCollector then
 * shows the dialog on true and dismisses it on false. Each branch checks isShowing first, so
 * repeated equal values never show or dismiss the dialog twice.
 */
package iap.coroutines

import billing.core.BillingFlowState
import free.video.downloader.converter.music.iap.IapGeneralActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

object LoadingStateContinuation {

    suspend fun collect(activity: IapGeneralActivity) {
        combine(
            activity.billingManager.purchaseRepo.isProcessing,
            activity.billingManager.purchaseRepo.updateState,
            LoadingStateTransform()
        ).collect(
            LoadingDialogCollector(activity)
        )
    }

    private class LoadingStateTransform :
        suspend (Boolean, BillingFlowState?) -> Boolean {
        override suspend fun invoke(isProcessing: Boolean, updateState: BillingFlowState?): Boolean {
            // True only while processing and the state equals Updated; for example, processing
            // true with a null state yields false, so the dialog is hidden.
            return isProcessing && updateState == BillingFlowState.Updated
        }
    }

    private class LoadingDialogCollector(private val activity: IapGeneralActivity) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            val currentLoadingDialog = activity.productLoader
            if (value) {
                if (!currentLoadingDialog.value.isShowing) {
                    runCatching {
                        currentLoadingDialog.value.show()
                    }
                }
            } else {
                if (currentLoadingDialog.value.isShowing) {
                    runCatching {
                        currentLoadingDialog.value.dismiss()
                    }
                }
            }
        }
    }
}
