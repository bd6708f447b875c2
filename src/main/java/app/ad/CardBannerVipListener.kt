/*
 * Tears down a card banner once an entitlement arrives by resetting the ad, clearing the reference
 * and removing all child views. Null or non-entitled emissions leave the container untouched.
 */
package app.ad

import com.synerix.android.purchase2.data.entity.entitlement.EntitlementDataWrapper
import free.video.downloader.converter.music.ad.CardBannerAdContainer
import kotlinx.coroutines.flow.FlowCollector

class CardBannerVipListener(val container: CardBannerAdContainer) : FlowCollector<EntitlementDataWrapper?> {
    override suspend fun emit(value: EntitlementDataWrapper?) {
        if (value?.hasEntitlement() == true) {
            container.ad?.onReset()
            container.ad = null
            container.removeAllViews()
        }
    }
}
