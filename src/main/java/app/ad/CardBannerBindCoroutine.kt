/*
 * Collects the entitlement flow into CardBannerVipListener, suspending until the flow ends or the
 * caller is cancelled.
 */
package app.ad

import billing.core.BillingDataSource
import free.video.downloader.converter.music.ad.CardBannerAdContainer

suspend fun CardBannerBindCoroutine(container: CardBannerAdContainer) {
    BillingDataSource.getInstance().entitlementFlow.collect(CardBannerVipListener(container))
}
