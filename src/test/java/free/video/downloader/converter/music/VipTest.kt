/*
 * Drives the app's VIP purchase flow under Robolectric against a local HTTPS server that answers
 * the product list, reports no entitlements and refuses every other path with 403. Each test
 * starts that server before it runs and stops it afterwards, and the server records every request
 * path with its Authorization header in requests, which tests poll together with the billing
 * singleton's state flows. Store queries, server calls and their callbacks run off the test thread
 * and post back to the main looper, so every wait goes through idleUntil rather than asserting
 * straight after an action. Purchases the account owns are put into BillingStandIn by a test and
 * cleared in finally, so none outlasts its test.
 */
package free.video.downloader.converter.music

import android.app.Activity
import android.content.Intent
import billing.core.BillingFlowState
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import android.os.Looper
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.ListItemBinding2
import billing.core.BillingDataSource
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.BillingStandIn
import com.android.billingclient.api.Purchase
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity
import dialog.VipDialog
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementDataWrapper
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsBean
import free.video.downloader.converter.music.iap.IapGeneralActivity
import free.video.downloader.converter.music.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.BindException
import java.net.InetSocketAddress
import java.security.KeyStore
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/** The VIP screen, credit packs, the stand-in store (unpaid) and the entitlement server on iap.example (never entitled). */
@RunWith(RobolectricTestRunner::class)
class VipTest {
    companion object {
        /**
         * The server's handler thread appends while the test thread reads, hence a copy-on-write
         * list; entries look like "/entitlements Bearer xyz", or end in "null" when no
         * Authorization header was sent.
         */
        val requests = CopyOnWriteArrayList<String>()
        const val PRODUCTS = "{\"products\":[" +
            "{\"product_id\":\"yearly_downloader_app_vip_7_trial\",\"entitlement_id\":\"vip\",\"app_package_name\":\"video.downloader.videodownloader.tube\"}," +
            "{\"product_id\":\"monthly_downloader_app_vip_7_trial\",\"entitlement_id\":\"vip\",\"app_package_name\":\"video.downloader.videodownloader.tube\"}," +
            "{\"product_id\":\"credits_100\",\"entitlement_id\":\"credits_100\",\"app_package_name\":\"video.downloader.videodownloader.tube\"}]}"
        private lateinit var server: HttpsServer

        /** iap.example: the product list, no entitlements for anyone, every receipt refused. */
        fun serve() {
            server = bindPort { HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0) }
            server.httpsConfigurator = HttpsConfigurator(tls())
            server.createContext("/") { ex ->
                requests += ex.requestURI.path + " " + ex.requestHeaders.getFirst("Authorization")
                // Any path other than the two listed, such as "/receipts", falls to the 403
                // branch, so every receipt the app sends is refused.
                val (code, body) = when (ex.requestURI.path) {
                    "/v2/products" -> 200 to PRODUCTS
                    "/entitlements" -> 200 to "{\"entitlements\":[]}"
                    else -> 403 to "{\"error\":\"refused\"}"
                }
                val bytes = body.toByteArray()
                // The exact byte length must be sent before the body is written; all bodies here
                // are non-empty, so a fixed-length response is used rather than chunked.
                ex.sendResponseHeaders(code, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
            server.start()
        }

        /**
         * A delay of 0 closes at once without waiting for open exchanges, so the next test's bind
         * finds the port free sooner.
         */
        fun stop() = server.stop(0)

        /** Other test runs on this machine may hold the port for a while: wait for it. */
        fun <T> bindPort(create: () -> T): T {
            // With the 120 s limit and 200 ms sleeps, about 600 attempts are made before the last
            // BindException is rethrown; any other exception propagates on the first try.
            val end = System.currentTimeMillis() + 120_000
            while (true) {
                try {
                    return create()
                } catch (e: BindException) {
                    if (System.currentTimeMillis() > end) throw e
                    Thread.sleep(200)
                }
            }
        }

        private fun tls() = SSLContext.getInstance("TLS").apply {
            val store = KeyStore.getInstance("PKCS12")
            // The server key is read from the PKCS12 file named by javax.net.ssl.trustStore, the
            // file JSSE in this JVM also uses as its default trust store, so the store and its key
            // must share the one password.
            java.io.File(System.getProperty("javax.net.ssl.trustStore")).inputStream().use { store.load(it, "testpass".toCharArray()) }
            val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, "testpass".toCharArray()) }
            // Only key managers are supplied; the null trust managers and random make SSLContext
            // fall back to its defaults.
            init(keys.keyManagers, null, null)
        }
    }

    @Before fun start() = serve()
    @After fun end() = stop()

    /**
     * Read on every access; the singleton keeps its state across tests, which is why tests reset
     * flows and entitlements they change.
     */
    private val billing get() = BillingDataSource.getInstance()

    /** Runs the main looper until [done] holds (work on IO threads and the server posts back to it). */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            // Advances the paused main looper by 200 ms of virtual time, then sleeps 50 ms of real
            // time so IO threads and the server can deliver; after 30 s the final assertion fails
            // instead of hanging.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        assertTrue(done())
    }

    /**
     * Builds MainActivity with the extras a buy_vip push carries and runs it through setup(), so
     * the push handling in its startup has run before the test inspects it.
     */
    private fun pushBuyVip(): MainActivity = Robolectric.buildActivity(MainActivity::class.java,
        Intent().putExtra("fcm_key", 539100704).putExtra("action", "buy_vip")).setup().get()

    /**
     * A screen 800 dp high; onASmallScreenThePushShowsTheVipDialog runs without this qualifier and
     * sees a dialog instead of this activity.
     */
    @Test
    @Config(qualifiers = "h800dp")
    fun pushOpensTheVipScreenItListsTheStoreProductsAndAPurchaseEndsUnpaid() {
        val main = pushBuyVip()
        // Drains started intents until one targets IapGeneralActivity; when the queue runs out
        // nextStartedActivity gives null, which ends the sequence and makes first() throw.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == IapGeneralActivity::class.java.name }
        assertEquals("push", started.getStringExtra("from"))
        val iap = Robolectric.buildActivity(IapGeneralActivity::class.java, started).setup().get()
        idleUntil { billing.getBillingRepo().skuDetailsState.value.map { it.sku }
            .containsAll(listOf("yearly_downloader_app_vip_7_trial", "monthly_downloader_app_vip_7_trial")) }
        // the server was asked with the JWT built from the manifest meta-data and answered "not entitled"
        idleUntil { requests.any { it.startsWith("/entitlements Bearer ") } && billing.entitlementFlow.value != null }
        assertFalse(BillingDataSource.isVip())

        // The screen's root view is looked up through data binding; the !! fails if the layout was
        // not inflated with ListItemBinding2.
        val binding = DataBindingUtil.findBinding<ListItemBinding2>(iap.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        assertEquals("$1.99/month", binding.tvYearlyDesc.text.toString())
        // Reset to Idle so the wait below can only be met by the Updated state this click
        // produces.
        billing.getPurchaseRepo().processing.value = BillingFlowState.Idle
        binding.clAction.performClick()
        idleUntil { billing.getPurchaseRepo().processing.value == BillingFlowState.Updated }
        assertFalse(BillingDataSource.isVip())
        assertFalse(iap.isFinishing)

        binding.tvPrivacy.performClick()
        val policy = shadowOf(iap).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, policy.component!!.className)
        assertEquals("https://downloader.example/", policy.getStringExtra("URL"))

        // once the entitlement state holds VIP (the test's own call), the screen closes
        billing.updateEntitlement("test", EntitlementDataWrapper(listOf(EntitlementsBean("vip", 0L, 1L, "yearly_downloader_app_vip_7_trial", userId = "u1"))))
        idleUntil { iap.isFinishing }
        // Clears VIP again so the entitlement set just above does not carry over to later tests
        // through the singleton.
        billing.updateEntitlement("test", EntitlementDataWrapper(emptyList()))
    }

    @Test
    fun onASmallScreenThePushShowsTheVipDialog() {
        pushBuyVip()
        // Runs the tasks already posted to the main looper, which is where the dialog gets shown.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() is VipDialog)
    }

    @Test
    fun aPurchaseTheServerRefusesLeavesTheUserNonVip() {
        // An unacknowledged subscription purchase whose JSON gives purchaseState 1.
        val purchase = Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"yearly_downloader_app_vip_7_trial\",\"purchaseToken\":\"t1\"," +
            "\"purchaseTime\":1,\"purchaseState\":1,\"acknowledged\":false}", "sig")
        BillingStandIn.addPurchaseForTest(BillingClient.ProductType.SUBS, purchase)
        try {
            // Waits for the first entitlement answer so the purchase update below is not overtaken
            // by startup work.
            idleUntil { billing.entitlementFlow.value != null }
            billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), mutableListOf(purchase))
            // Done once a receipt was posted (and refused with 403) and the purchase connection
            // state reads false again.
            idleUntil { requests.any { it.startsWith("/receipts") } && !billing.getPurchaseRepo().connectionState.value }
            assertFalse(BillingDataSource.isVip())
        } finally {
            // BillingStandIn holds purchases in static lists, so the purchase must be removed even
            // when an assertion fails.
            BillingStandIn.clearPurchasesForTest()
        }
    }

    /** The credit pack the server lists is offered; buying it ends unpaid; a pack the account owns is consumed. */
    @Test
    fun creditPacksAreListedAPurchaseEndsUnpaidAndAnOwnedPackIsConsumed() {
        // Run on its own thread so the test thread stays free to pump the main looper in idleUntil
        // while runBlocking waits.
        thread { runBlocking { billing.getBillingRepo().loadProducts(false) } }
        idleUntil { billing.getBillingRepo().skuDetailsState.value.any { it.sku == "credits_100" && it.getType() == "inapp" } }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Same reset as in the first test, so only this launch can move the state to Updated.
        billing.getPurchaseRepo().processing.value = BillingFlowState.Idle
        billing.launchPurchase(activity, "credits_100", "credits")
        idleUntil { billing.getPurchaseRepo().processing.value == BillingFlowState.Updated }
        // The account owns nothing after the unpaid flow, so the purchase query returns an empty
        // list.
        assertTrue(runBlocking { billing.getPurchaseRepo().getAllPurchases(1000L) }.isEmpty())

        // No "acknowledged" field, so this Purchase reports itself acknowledged; the wait below
        // succeeds only once it has been consumed from BillingStandIn.
        val pack = Purchase("{\"orderId\":\"GPA.2\",\"productId\":\"credits_100\",\"purchaseToken\":\"t2\",\"purchaseTime\":1,\"purchaseState\":1}", "sig")
        BillingStandIn.addPurchaseForTest(BillingClient.ProductType.INAPP, pack)
        try {
            val sync = thread { runBlocking { billing.syncPurchases(emptyList()) } }
            // Both conditions are needed: the sync thread has ended and the owned pack is no
            // longer listed.
            idleUntil { !sync.isAlive && runBlocking { billing.getPurchaseRepo().getAllPurchases(1000L) }.isEmpty() }
            assertTrue(requests.any { it.startsWith("/receipts Bearer ") })
            assertFalse(BillingDataSource.isVip())
        } finally {
            BillingStandIn.clearPurchasesForTest()
        }
    }
}
