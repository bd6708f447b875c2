/*
 * Reloads products through the activity's billing repository, passing true to loadProducts, and
 * suspends until that call returns.
 */
package iap.coroutines

import free.video.downloader.converter.music.iap.IapGeneralActivity

object RefreshContinuation {

    suspend fun refresh(activity: IapGeneralActivity) {
        activity.billingManager.getBillingRepo().loadProducts(true)
    }
}
