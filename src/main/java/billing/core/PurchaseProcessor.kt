package billing.core

import app.analytics2.AnalyticsTracker
import app.messages.PurchaseAccountMgr
import app.purchase.mgr.PurchaseMgr
import com.android.billingclient.api.Purchase
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsBean
import com.synerix.android.purchase2.data.entity.product.SkuDetailsWrapper
import com.synerix.android.purchase2.data.repo.ServerReceiptChecker
import extensions.productId
import logging.LoggerHolder
import solrodex.SolroDexChain

/**
 * Turns a Play purchase into entitlements: the purchase server checks its receipt, and only the
 * entitlements of a receipt it confirms as valid are returned, each passed through [rewriter].
 * A purchase of a product missing from the product list, an unanswered check or a receipt the
 * server does not find valid gives no entitlement. Acknowledging and consuming are left to the
 * callers.
 */
internal class PurchaseProcessor(
    private val purchaseMgr: PurchaseMgr,
    private val accountMgr: PurchaseAccountMgr,
    private val receiptChecker: ServerReceiptChecker,
    private val eventTracker: AnalyticsTracker?,
    private val rewriter: SolroDexChain,
) {

    /** A purchase the user has just made. */
    suspend fun processPurchase(
        purchase: Purchase,
        skuDetailsList: List<SkuDetailsWrapper>,
        obfuscatedAccountId: String,
    ): List<EntitlementsBean> = verify(purchase, skuDetailsList, obfuscatedAccountId, false, "processPurchase")

    /** Checks the receipt of [purchase]; [isRestore] marks a purchase found again, not a new one. */
    suspend fun verify(
        purchase: Purchase,
        skuDetailsList: List<SkuDetailsWrapper>,
        obfuscatedAccountId: String,
        isRestore: Boolean,
        from: String,
    ): List<EntitlementsBean> {
        val productId = purchase.productId.orEmpty()
        val skuDetails = skuDetailsList.firstOrNull { it.sku == productId }
        if (skuDetails == null) {
            LoggerHolder.getOrNull()?.warn { ThunkSupplier(productId, 0).invoke() }
            return emptyList()
        }
        val userId = obfuscatedAccountId.ifEmpty { accountMgr.getUserId() }
        val productInfo = ServerReceiptChecker.ReceiptProductInfo(
            productId,
            skuDetails.getPriceAmountMicros(),
            skuDetails.getPriceCurrencyCode(),
            skuDetails.getType(),
        )
        val result = receiptChecker.check(purchase.purchaseToken, userId, productInfo, isRestore, from)
        val data = result?.data
        if (result?.receiptConfirmed != true || data?.is_valid != true) {
            LoggerHolder.getOrNull()?.warn { "verify: receipt of $productId not valid, result=$result" }
            return emptyList()
        }
        return data.entitlements.orEmpty().map { rewriter.rewrite(it) }
    }
}
