/*
 * Keeps a local entitlement database in step with server queries, local grants and processed
 * purchases, and reports every change. Server refreshes wait for account sync, query each id from
 * getAllHistoryIds(5) in parallel and retry with growing delays, then replace the stored online
 * rows. Purchases pass through a lazily built PurchaseProcessor before their entitlements are
 * inserted. Each write path ends in notifyEntitlementChange, which rebuilds the combined
 * entitlement list from the database and extraSource, hands it to the callback and then to the
 * extra processor.
 */
package com.synerix.android.purchase2.data.repo.entitlement

import logging.Logger2
import billing.core.PurchaseListCollector
import billing.core.PurchaseProcessor
import app.analytics2.AnalyticsTracker
import app.billing.ProductRepository
import app.purchase.mgr.PurchaseMgr
import app.messages.PurchaseAccountMgr
import app.core.AppRegistry
import com.android.billingclient.api.Purchase
import com.synerix.android.purchase2.data.db.PurchaseDatabase
import com.synerix.android.purchase2.data.db.dao.addOrAppendLocalEntitlement
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementDataWrapper
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsBean
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsData
import com.synerix.android.purchase2.data.entity.product.SkuDetailsWrapper
import com.synerix.android.purchase2.data.repo.ServerReceiptChecker
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

internal class EntitlementManager(
    private val productMgr: ProductRepository,
    private val entitlementSource: EntitlementSource,
    private val receiptChecker: ServerReceiptChecker,
    private val eventTracker: AnalyticsTracker?,
    private val extraSource: IEntitlementSource?,
    private val purchaseAccountMgr: PurchaseAccountMgr,
    private val purchaseMgr: PurchaseMgr,
    private val extraEntitlementProcessor: ExtraEntitlementProcessor?,
    private val entitlementChangeCallback: (value: String, wrapper: EntitlementDataWrapper) -> Unit,
) {
    /**
     * Built on first purchase use and shares entitlementSource's rewriter manager, so the source
     * must expose it by then.
     */
    private val purchaseProcessor by lazy {
        PurchaseProcessor(
            purchaseMgr,
            purchaseAccountMgr,
            receiptChecker,
            eventTracker,
            entitlementSource.entitlementRewriterMgr
        )
    }

    /**
     * Hands the DAO the "free-order" id and the current time; getEntitlementSync runs this before
     * each read so local free grants are checked first.
     */
    private fun confirmLocalEntitlementExpiration() {
        PurchaseDatabase.entitlementDao.confirmLocalEntitlementExpiration(
            "free-order",
            System.currentTimeMillis()
        )
    }

    /**
     * Read from AppRegistry on every access; when it is null, every logger?. call is skipped.
     */
    private val logger: Logger2.LogSink?
        get() = AppRegistry.analyticsTracker.value

    private suspend fun getDefaultUserId(): String = purchaseAccountMgr.getUserId()


    /**
     * Returns the maybe-valid database rows after the expiration check, logging each row as it is
     * mapped.
     */
    private fun getEntitlementSync(): List<EntitlementsBean> {
        confirmLocalEntitlementExpiration()
        val allMaybeValidEntitlements = PurchaseDatabase.entitlementDao.getAllMaybeValidEntitlements()
        return allMaybeValidEntitlements.map { data ->
            this@EntitlementManager.eventTracker?.logInstall(
                mapOf(
                    "from" to "getEntitlementSync",
                    "action" to "getAllMaybeValidEntitlements",
                    "data" to data.toString()
                )
            )
            // Each returned bean goes through extendExpireTimeIfExpired with a one-minute
            // argument.
            data.extendExpireTimeIfExpired(1.minutes)
        }
    }

    /**
     * 通知会员数据变化，会通知 callback
     */
    private suspend fun notifyEntitlementChange(from: VIPChangeFrom) {
        // The callback sees the fresh wrapper before the extra processing runs.
        val wrapper = getEntitlementDataSync()
        entitlementChangeCallback.invoke(from.value, wrapper)
        processExtraEntitlements(wrapper.entitlements)
    }

    private suspend fun refreshEntitlements(entitlementsDataList: List<EntitlementsData>): List<EntitlementsBean> {
        logger?.a { "refreshEntitlements started..." }
        // An empty input returns early without touching the database, so existing online rows and
        // listeners stay as they were.
        if (entitlementsDataList.isEmpty()) {
            logger?.warn { "refreshEntitlements: entitlementsDataList is empty, something error may happened." }
            return emptyList()
        }
        logger?.a {
            "Server return ${entitlementsDataList.size} EntitlementsData, will refresh entitlement database"
        }
        eventTracker?.logScreenView(
            mapOf(
                "from" to "refreshEntitlements",
                "action" to "deleteAllOnlineEntitlements"
            )
        )
        // Online rows are dropped and replaced by the new list, while local grants added through
        // addOrAppendLocalEntitlement are not part of this delete.
        PurchaseDatabase.entitlementDao.deleteAllOnlineEntitlements()
        // Null entitlement lists are skipped and the rest from all user ids are joined into one
        // list.
        val externalEntitlements = entitlementsDataList.mapNotNull { it.entitlements }.flatten()
        eventTracker?.logScreenView(
            mapOf(
                "from" to "refreshEntitlements",
                "action" to "insertAll",
                "data" to externalEntitlements.toString()
            )
        )
        PurchaseDatabase.entitlementDao.insertAll(externalEntitlements)
        notifyEntitlementChange(VIPChangeFrom.SERVER_REFRESH)
        logger?.a { "refreshEntitlements finished." }
        return externalEntitlements
    }

    private suspend fun refreshEntitlementsByUserId(userId: String): EntitlementsData? {
        logger?.a { "refreshEntitlements(userId=$userId), Thread=${Thread.currentThread().name}" }
        // Any failure becomes null, so one failing user id does not stop the others in
        // loadFreshEntitlements.
        return runCatching {
            entitlementSource.queryEntitlements(userId)
        }.getOrNull()
    }

    suspend fun refreshEntitlementsWithRetry(retryCount: Int = 1): List<EntitlementsBean> {
        // A count of zero or less still makes one attempt.
        val actualRetryCount = retryCount.coerceAtLeast(1)
        var result = emptyList<EntitlementsData>()
        repeat(actualRetryCount) { times ->
            if (result.isNotEmpty()) {
                // Once a non-empty result arrives, later iterations return at once with no delay
                // or query.
                return@repeat
            }
            // 重试间隔递增，最多 20 秒
            if (times > 0) {
                // The wait grows 5 s per attempt and is capped at 20 s: attempt 1 waits 5 s,
                // attempt 2 waits 10 s, attempt 4 and later wait 20 s.
                delay(minOf(5000L * times, 20000L))
            }
            result = loadFreshEntitlements()
            logger?.a { "refreshEntitlementsWithRetry: try $times/$actualRetryCount, size=${result.size}" }
        }
        // Runs even when every attempt came back empty, and then returns an empty list without
        // changing the database.
        return refreshEntitlements(result)
    }

    suspend fun getEntitlementDataSync(): EntitlementDataWrapper {
        val entitlements = getEntitlementSync()
        // Extra-source entitlements are filtered by isValid and put ahead of the database ones in
        // the returned list.
        val extraEntitlement = extraSource?.queryEntitlements(getDefaultUserId())
        val extraEntitlements = extraEntitlement?.entitlements?.filter { it.isValid() }.orEmpty()
        val entitlementsList = extraEntitlements.plus(entitlements)
        return EntitlementDataWrapper(entitlementsList)
    }

    /**
     * Records a local grant for the current user through addOrAppendLocalEntitlement, logs the
     * inputs first and notifies listeners with LOCAL_GIVE.
     */
    suspend fun giveLocalEntitlement(
        entitlementId: String = "premium",
        orderId: String = "free-order",
        productId: String = "free-product",
        duration: Duration,
        extendIfExists: Boolean
    ) {
        eventTracker?.logScreenView(
            mapOf(
                "from" to "giveLocalEntitlement",
                "action" to "addOrAppendLocalEntitlement",
                "data" to mapOf<String, String>(
                    "userId" to purchaseAccountMgr.getUserId(),
                    "entitlementId" to entitlementId,
                    "orderId" to orderId,
                    "productId" to productId,
                    "duration" to duration.inWholeMilliseconds.toString(),
                    "extendIfExists" to "$extendIfExists"
                ).toString()
            )
        )
        // 插入数据
        PurchaseDatabase.entitlementDao.addOrAppendLocalEntitlement(
            entitlementId,
            orderId,
            productId,
            duration,
            purchaseAccountMgr.getUserId(),
            extendIfExists
        )
        // notify
        notifyEntitlementChange(VIPChangeFrom.LOCAL_GIVE)
    }

    suspend fun loadFreshEntitlements(): List<EntitlementsData> {
        try {
            // Waits up to 15000 ms for account sync; a timeout continues without error, and a
            // thrown error is logged and also does not stop the refresh.
            purchaseAccountMgr.syncLatch.await(15.seconds.inWholeMilliseconds, TimeUnit.MILLISECONDS)
        } catch (e: Throwable) {
            AppRegistry.getNetworkClient()?.error(e) { "syncLatch await failed" }
        }
        val userIds = purchaseAccountMgr.getAllHistoryIds(5)
        return coroutineScope {
            val gpEntitlementJobs = userIds.map { userId ->
                async { refreshEntitlementsByUserId(userId) }
            }
            // Queries run concurrently inside this scope, and failed ones, which yield null, are
            // dropped.
            gpEntitlementJobs.awaitAll().filterNotNull()
        }
    }

    suspend fun processExtraEntitlements(entitlements: List<EntitlementsBean>) {
        // Details are requested for every product id, including the free and web-pay ones, which
        // are then filtered out before confirm.
        val skuDetails = productMgr.queryProductDetails(entitlements.map { it.productIdentifier })
        val filteredEntitlements = entitlements.filter {
            it.productIdentifier != "free-product" && it.productIdentifier != "web-pay-product"
        }
        // With no extra processor, only the product query takes place.
        extraEntitlementProcessor?.confirm(filteredEntitlements, skuDetails)
    }

    suspend fun processPurchase(
        purchase: Purchase,
        skuDetailsList: List<SkuDetailsWrapper>,
        obfuscatedAccountId: String
    ) = purchaseProcessor.processPurchase(purchase, skuDetailsList, obfuscatedAccountId)

    suspend fun processPurchaseList(
        purchases: List<Purchase>?,
        skuDetailsList: List<SkuDetailsWrapper>?,
        obfuscatedAccountId: String
    ) {
        // A null or empty list returns before anything is written or notified.
        if (purchases.isNullOrEmpty()) {
            return
        }
        val purchaseListCollector = PurchaseListCollector(
            purchases,
            purchaseProcessor,
            skuDetailsList,
            obfuscatedAccountId
        )

        // coroutineScope waits for any children the collector starts before its result is used.
        val externalEntitlements = coroutineScope { purchaseListCollector.invoke(this) }
        // The logged data is cut to its first 100 characters.
        eventTracker?.logScreenView(
            mapOf(
                "from" to "processPurchaseList",
                "action" to "insertAll",
                "data" to externalEntitlements.toString().take(100),
            )
        )
        PurchaseDatabase.entitlementDao.insertAll(externalEntitlements)
        notifyEntitlementChange(VIPChangeFrom.SERVER_PURCHASE)
    }

    fun queryAllAdFreeEntitlements(): List<EntitlementsBean> {
        val entitlements = PurchaseDatabase.entitlementDao.getAllEntitlements()
        // Unlike getEntitlementSync, no expiration check or expire-time extension is applied; the
        // filter relies only on isAdFree.
        return entitlements.filter { it.isAdFree() }
    }
}
