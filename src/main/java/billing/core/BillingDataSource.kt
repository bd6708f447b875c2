package billing.core

import app.analytics.AnalyticsProvider
import app.analytics2.AnalyticsTracker
import app.billing.LoadState
import app.billing.ProductRepository
import app.billing.check.BillingResultChecker
import app.billing.util.describe
import app.billing.util.isSuccess
import app.config.AppConfig
import app.core.AppRegistry
import app.messages.JwtTokenBuilder
import app.messages.PurchaseAccountMgr
import app.purchase.mgr.PurchaseMgr
import purchase.CreditShop
import android.app.Activity
import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.synerix.android.purchase2.analytics.PurchaseLostEntitlementException
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementDataWrapper
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementState
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsBean
import com.synerix.android.appcontext.AppContextHolder
import com.synerix.android.purchase2.data.entity.product.SkuDetailsWrapper
import com.synerix.android.purchase2.data.repo.ServerReceiptChecker
import com.synerix.android.purchase2.data.repo.entitlement.EntitlementManager
import com.synerix.android.purchase2.data.repo.entitlement.EntitlementSource
import com.synerix.android.purchase2.data.repo.entitlement.VIPChangeFrom
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import favorite.menu.ConfigMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import solrodex.SolroDexChain
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Single billing hub that is the Play Billing purchases listener and connection-state listener,
 * builds the product, purchase, account and entitlement collaborators lazily, and publishes the
 * current entitlement as flows. Set config and the application context before the first
 * getInstance, because the flow properties below force most of the lazies while the object is
 * constructed.
 */
class BillingDataSource : PurchasesUpdatedListener, BillingClientStateListener, DefaultLifecycleObserver {

    companion object {
        lateinit var config: AppConfig

        @Volatile
        private var instance: BillingDataSource? = null

        fun getAnalyticsConfig(): AnalyticsTracker? {
            // Reading the lateinit config throws UninitializedPropertyAccessException until it is
            // assigned. A null tracker turns off every analytics and Crashlytics report in this
            // class.
            return config.tokenProvider
        }

        fun getInstance(): BillingDataSource {
            // Double-checked locking: the volatile read skips the lock once built, and the second
            // check inside synchronized stops two threads from each creating an instance.
            return instance ?: synchronized(this) {
                instance ?: BillingDataSource().also { instance = it }
            }
        }

        /**
         * False both when no entitlement has been published yet (null) and when the published data
         * reports none.
         */
        fun isEntitled(): Boolean =
            getInstance().entitlementData.value?.hasEntitlement() == true

        /**
         * Other names the screens use for the same check; each reads entitlementData.
         */
        fun isVip(): Boolean = isEntitled()

        fun isPremium(): Boolean = isEntitled()

        fun hasEntitlement(): Boolean = isEntitled()

        /**
         * Not entitled while the data source cannot be built yet (config not set).
         */
        fun hasEntitlementSafe(): Boolean = runCatching { isEntitled() }.getOrDefault(false)
    }

    private val started = AtomicBoolean(false)
    /**
     * Purchase source from the latest purchase call, used as the "from" value by the failure event
     * and by entitlement processing in onPurchasesUpdated and handleLostEntitlements.
     */
    private var from: String = "unset"
    private var productId: String = ""
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings, such as the
     * parallel startup jobs in initialize.
     */
    private val scope = lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
    /**
     * Null until updateEntitlement runs for the first time.
     */
    private val entitlementData = MutableStateFlow<EntitlementDataWrapper?>(null)
    /**
     * Longest entitlement from the last update, reported as the previous entitlement in the next
     * change event.
     */
    private val processing = MutableStateFlow<EntitlementsBean?>(null)
    private val entitlementState = MutableStateFlow(EntitlementState.Unset)

    /**
     * Read-only view of entitlementData for the screens and ad paths that follow VIP changes.
     */
    val entitlementFlow: StateFlow<EntitlementDataWrapper?> = entitlementData.asStateFlow()
    internal val gson = lazy { Gson() }
    /**
     * Exposes the same Lazy as gson, so Java callers share one Gson with this class.
     */
    @JvmField val lazyGson: Lazy<Gson> = gson
    internal val connectionManager = lazy {
        // Passes this instance twice, since it implements both listener interfaces.
        BillingConnectionManager(AppContextHolder.context, this, this, getAnalyticsConfig())
    }
    @JvmField val lazyAwaitState: Lazy<BillingConnectionManager> = connectionManager
    internal val tokenBuilder = lazy { JwtTokenBuilder(config.jwtConfig, config.version, config.packageName) }
    private val billingRepo = lazy { ProductRepository(connectionManager.value, gson.value) }
    private val purchaseRepo = lazy { PurchaseMgr(connectionManager.value, getAnalyticsConfig()) }

    val entitlementDataWithProducts: Flow<EntitlementDataWrapper?> =
        combine(entitlementData, billingRepo.value.skuDetailsState) { data, products ->
            data?.copy(products = products)
        }

    internal val accountMgr = lazy { PurchaseAccountMgr(AppContextHolder.context, getPurchaseRepo(), gson.value, getAnalyticsConfig()) }
    internal val entitlementManager = lazy {
        // Gets this::updateEntitlement as its callback, so every entitlement result the manager
        // produces is published through this class.
        EntitlementManager(
            getBillingRepo(),
            EntitlementSource(tokenBuilder.value, gson.value, SolroDexChain(config.extras), getAnalyticsConfig()),
            ServerReceiptChecker(tokenBuilder.value, gson.value, getAnalyticsConfig()),
            getAnalyticsConfig(), null, accountMgr.value, getPurchaseRepo(), null, this::updateEntitlement
        )
    }
    private val initLatch = lazy { CountDownLatch(1) }
    private val billingResultChecker = lazy { BillingResultChecker() }
    private val purchaseProcessor = lazy {
        CreditShop(getPurchaseRepo(), accountMgr.value, getBillingRepo(), entitlementManager.value, getScope(), config.analytics, connectionManager.value)
    }

    val hasProcessingTasks: Flow<Boolean> = combine(
        billingRepo.value.skuDetailsState,
        billingRepo.value.loadState,
        purchaseRepo.value.connectionState,
        purchaseProcessor.value.processingFlow
    ) { products, loadState, purchasing, processingPurchase ->
        products.isEmpty() && loadState == LoadState.Loading || purchasing || processingPurchase
    }

    fun getBillingRepo(): ProductRepository = billingRepo.value

    fun getPurchaseRepo(): PurchaseMgr = purchaseRepo.value

    fun getScope(): CoroutineScope = scope.value

    /** The application context once the app has set it, else null. */
    fun getAppContext(): android.content.Context? = runCatching { AppContextHolder.context }.getOrNull()

    fun launchPurchase(activity: Activity, sku: String, from: String) {
        // Fire-and-forget: the BillingResult or null from purchase is dropped.
        getScope().launch(Dispatchers.IO) {
            purchase(activity, sku, from)
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Products load only after a successful connection. Other codes, and disconnects, trigger
        // nothing here.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            getScope().launch {
                getBillingRepo().loadProducts(false)
            }
        }
    }

    override fun onBillingServiceDisconnected() {}

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        getPurchaseRepo().processing.value = BillingFlowState.Updated
        AppRegistry.getLogger()?.log { "onPurchasesUpdated: $billingResult, $purchases" }

        // Initialises the result checker before the response code is evaluated
        billingResultChecker.value
        if (billingResult.isSuccess()) {
            getScope().launch {
                // Queries products afresh instead of using the cached state, so entitlement ids
                // reflect the current catalogue.
                val products = getBillingRepo().queryProducts(15000L)
                // Credit and pack purchases are left out of the entitlement processing
                val subscriptionPurchases = purchases?.filter { purchase ->
                    val entitlementId = products.firstOrNull { it.sku == ConfigMapper.getProductId(purchase) }?.entitlementId ?: ""
                    !Regex(".*credits?_(\\d+)").matches(entitlementId) && !Regex("pack_(\\d+)").matches(entitlementId)
                }
                // The from field holds whatever the most recent purchase call set, or "unset" if
                // none ran.
                entitlementManager.value.processPurchaseList(subscriptionPurchases, products, from)
                // Clears the purchasing flag only after processing, so hasProcessingTasks stays
                // true for the whole run.
                getPurchaseRepo().connectionState.emit(false)
            }
            // Returning here keeps a successful result out of the failure reporting below.
            return
        }
        // User cancellations are not reported as failures.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.USER_CANCELED && getAnalyticsConfig() != null) {
            // Pipe-joined string of code, description and debug message.
            val reason = "${billingResult.responseCode}|${billingResult.describe()}|${billingResult.debugMessage}"
            val bundle = bundleOf("from" to from, "reason" to reason)
            AnalyticsProvider.getAnalytics().logEvent("vip_subscribe_failed", bundle)
        }
        // Set synchronously, so the busy flag clears at once for every failed or cancelled flow.
        getPurchaseRepo().connectionState.value = false
    }

    suspend fun purchase(activity: Activity, sku: String, from: String): BillingResult? {
        if (getAnalyticsConfig() != null) {
            val bundle = bundleOf("from" to from, "product_id" to sku)
            AnalyticsProvider.getAnalytics().logEvent("vip_subscribe", bundle)
        }

        // Stored before the product lookup, so a later onPurchasesUpdated reports this source even
        // if this call returns early.
        this.from = from
        this.productId = sku

        // Uses the cached product list, so this returns null without launching anything when
        // products have not loaded or the sku is unknown.
        val products = getBillingRepo().skuDetailsState.value
        val product = products.firstOrNull { it.sku == sku }
        if (product == null) {
            AppRegistry.getLogger()?.log { "product not found: $sku" }
            return null
        }

        val builder = createBillingResultBuilder()
        builder.setProductDetailsParamsList(listOf(product.buildProductDetailsParams()))

        // The launch action runs on the main thread. Only the setup above runs on the caller's
        // dispatcher.
        return withContext(Dispatchers.Main) {
            LaunchBillingFlowAction(this@BillingDataSource, activity, builder)()
        }
    }

    suspend fun createBillingResultBuilder(): BillingFlowParams.Builder {
        val userId = accountMgr.value.getUserId()
        return BillingFlowParams.newBuilder()
            .setObfuscatedProfileId(userId)
            .setObfuscatedAccountId(userId)
    }

    fun updateEntitlement(from: String, data: EntitlementDataWrapper) {
        AppRegistry.getLogger()?.log { "entitlement changed: $data" }
        if (getAnalyticsConfig() != null) {
            // Built before the assignments below, so pre_* holds the old state and cur_* the new.
            // Both entitlement strings are cut to 100 characters.
            val params = mapOf(
                "from" to from,
                "pre_hasEntitlement" to entitlementData.value?.hasEntitlement().toString(),
                "cur_hasEntitlement" to data.hasEntitlement().toString(),
                "pre_entitlement" to processing.value.toString().take(100),
                "cur_entitlement" to data.findTopLevelEntitlement().toString().take(100)
            )
            // Spreads the string pairs into bundleOf's vararg.
            val bundle = bundleOf(*params.toList().toTypedArray())
            AnalyticsProvider.getAnalytics().logEvent("vip_entitlement_changed", bundle)
        }

        entitlementData.value = data
        entitlementState.value = if (data.hasEntitlement()) EntitlementState.Vip else EntitlementState.NonVip
        // Written last; the next update reports it as pre_entitlement.
        processing.value = data.getLongestEntitlement()
    }

    suspend fun initialize() {
        // getAndSet makes the first caller the only one that runs the body. Any later call returns
        // at once, even if the first attempt threw.
        if (started.getAndSet(true)) {
            return
        }

        try {
            AppRegistry.getLogger()?.log { "initialize" }
            val scope = getScope()
            // These four jobs run in parallel and are not awaited. Purchase sync happens only
            // after the entitlement refresh returns, and only when config.enabled is true.
            scope.launch { connectionManager.value.connect() }
            scope.launch { getBillingRepo().loadProducts(false) }
            scope.launch { accountMgr.value.syncHistoryPurchaseUserIds() }
            scope.launch { entitlementManager.value.refreshEntitlementsWithRetry(10).let { if (config.enabled) syncPurchases(it) } }
            // Runs in the caller's coroutine, so initialize suspends until the local entitlement
            // has been published.
            refreshEntitlement()
        } catch (e: Throwable) {
            AppRegistry.getLogger()?.error(e) { "initialize failed" }
        } finally {
            // In finally, so anything waiting on the latch is released whether startup succeeded
            // or failed.
            initLatch.value.countDown()
        }
    }

    suspend fun refreshEntitlement(): EntitlementDataWrapper {
        // Publishes under the LOCAL source tag through the same path as the manager's callbacks.
        val data = entitlementManager.value.getEntitlementDataSync()
        updateEntitlement(VIPChangeFrom.LOCAL.value, data)
        return data
    }

    suspend fun processPurchases(purchases: List<Purchase>, products: List<SkuDetailsWrapper>) {
        if (purchases.isEmpty()) {
            return
        }
        for (purchase in purchases) {
            try {
                // Purchases with no mapped product id are skipped. One failing confirmation is
                // logged, and the loop goes on to the rest.
                val sku = ConfigMapper.getProductId(purchase) ?: continue
                purchaseProcessor.value.confirmPurchase(products, sku, purchase, "restore") {}
            } catch (e: Throwable) {
                AppRegistry.getLogger()?.error(e) { "process purchase failed: $purchase" }
            }
        }
    }

    suspend fun handleLostEntitlements(
        purchases: ArrayList<Purchase>,
        products: List<SkuDetailsWrapper>,
        entitlements: List<EntitlementsBean>
    ) {
        try {
            // Marks billing busy for the whole check. Both exit paths clear it and acknowledge
            // every purchase passed in, not only the lost ones.
            getPurchaseRepo().connectionState.emit(true)
            AppRegistry.getLogger()?.log { "checking entitlements of purchases" }

            // A purchase is lost when no entitlement validates it. For example, three purchases
            // with two covered leave one to reprocess.
            val lostPurchases = purchases.filter { purchase ->
                entitlements.none { it.hasValidEntitlementOfPurchase(purchase) }
            }

            if (lostPurchases.isNotEmpty()) {
                for (purchase in lostPurchases) {
                    // Finds a related entitlement by order id if one exists. Otherwise the
                    // exception carries null.
                    val entitlement = entitlements.firstOrNull { it.originalTransactionId == purchase.orderId }
                    val exception = PurchaseLostEntitlementException(purchase, entitlement)
                    AppRegistry.getLogger()?.error(exception) { "purchase lost its entitlement" }
                    if (getAnalyticsConfig() != null) {
                        Firebase.crashlytics.recordException(exception)
                    }
                }

                AppRegistry.getLogger()?.warn { "purchases without entitlement: $lostPurchases" }
                entitlementManager.value.processPurchaseList(lostPurchases, products, from)
                AppRegistry.getLogger()?.log { "purchases without entitlement processed" }
                // Compares the full input size, so with three purchases and one lost the
                // multi-purchase log still fires.
                if (purchases.size > 1) {
                    config.tokenProvider.logMultiPurchases(purchases)
                }
            } else {
                AppRegistry.getLogger()?.log { "all purchases have entitlements" }
            }
        } catch (e: Throwable) {
            getPurchaseRepo().connectionState.emit(false)
            for (purchase in purchases) {
                getPurchaseRepo().acknowledgePurchase(purchase)
            }
            // Rethrows after cleanup, so syncPurchases stops before it handles credit purchases.
            throw e
        }
        getPurchaseRepo().connectionState.emit(false)
        for (purchase in purchases) {
            getPurchaseRepo().acknowledgePurchase(purchase)
        }
    }

    suspend fun syncPurchases(entitlements: List<EntitlementsBean>) {
        // Products come first, because each purchase is sorted by its product's entitlement id.
        val products = getBillingRepo().queryProducts(15000L)
        val purchases = getPurchaseRepo().getAllPurchases(10000L)
        val subscriptionPurchases = ArrayList<Purchase>()
        val creditPurchases = ArrayList<Purchase>()

        for (purchase in purchases) {
            // Purchases whose product is absent from the query result are skipped entirely.
            val product = products.firstOrNull { it.sku == ConfigMapper.getProductId(purchase) } ?: continue
            val entitlementId = product.entitlementId
            // matches needs the whole id to match. "gold_credits_100" fits the first pattern and
            // "pack_3" the second, but "starter_pack_3" fits neither and is treated as a
            // subscription.
            if (Regex(".*credits?_(\\d+)").matches(entitlementId) || Regex("pack_(\\d+)").matches(entitlementId)) {
                creditPurchases.add(purchase)
            } else {
                subscriptionPurchases.add(purchase)
            }
        }

        // Subscriptions are checked before credit purchases are confirmed.
        handleLostEntitlements(subscriptionPurchases, products, entitlements)
        processPurchases(creditPurchases, products)
    }

    suspend fun initAndMeasure() {
        val startTime = System.currentTimeMillis()
        initialize()
        // Wall-clock time, including suspension. It is near zero when initialize has already been
        // started elsewhere.
        val elapsed = System.currentTimeMillis() - startTime
        AppRegistry.getLogger()?.log { "initialize took ${elapsed}ms" }
    }
}
