package billing.core

import com.android.billingclient.api.Purchase
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsBean
import com.synerix.android.purchase2.data.entity.product.SkuDetailsWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Checks the receipts of purchases found again (restored) side by side in the given scope and
 * collects the entitlements of all of them, in the order of [purchases].
 */
internal class PurchaseListCollector(
    private val purchases: List<Purchase>,
    private val processor: PurchaseProcessor,
    private val skuDetailsList: List<SkuDetailsWrapper>?,
    private val obfuscatedAccountId: String,
) {
    suspend fun invoke(scope: CoroutineScope): List<EntitlementsBean> =
        purchases.map { purchase ->
            scope.async {
                processor.verify(purchase, skuDetailsList.orEmpty(), obfuscatedAccountId, true, "processPurchaseList")
            }
        }.awaitAll().flatten()
}
