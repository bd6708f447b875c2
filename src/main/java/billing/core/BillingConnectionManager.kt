/*
 * Owns one lazily built Play Billing client. connect() starts the connection with this object as
 * listener. onBillingSetupFinished stores each setup response code in connectionState and forwards
 * the result to the delegate. For transient codes it schedules connect() again on the main looper
 * with a doubling delay. waitForRetry polls connectionState so callers can wait for the first
 * setup result, and both query methods call it when given a positive wait, then turn the client's
 * callback queries into suspend calls.
 */
package billing.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.analytics2.AnalyticsTracker
import app.billing.util.codeName
import app.billing.util.isSuccess
import app.core.AppRegistry
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger2
import timeout.TimeoutUtils

class BillingConnectionManager(
    val context: Context,
    val billingClientBuilder: PurchasesUpdatedListener,
    val delegateListener: BillingClientStateListener,
    val errorCallback: AnalyticsTracker?
) : BillingClientStateListener {

    // 1000 means no setup result has arrived yet
    val connectionState = MutableStateFlow(1000)
    /**
     * Main-looper handler, created on the first retry, so scheduled reconnects run connect() on
     * the main thread.
     */
    val handler = lazy { Handler(Looper.getMainLooper()) }
    /**
     * Delay before the next reconnect, doubled after each retryable failure and capped at 900000
     * ms: 1000, 2000, 4000 … 512000, then 900000 from there on.
     */
    var retryDelayMs = 1000L

    /**
     * Built on the first getBillingClient() call; the constructor's PurchasesUpdatedListener
     * receives purchase updates, and pending purchases are enabled.
     */
    @JvmField
    val billingClient = lazy {
        BillingClient.newBuilder(context).setListener(billingClientBuilder).enablePendingPurchases().build()
    }

    companion object {
        /**
         * Read from AppRegistry on every access; when it is null, each log call in this package is
         * skipped.
         */
        @JvmStatic
        val logger: Logger2.LogSink?
            get() = AppRegistry.dataRepository.value
    }

    /**
     * Suspends until a setup result has been recorded or timeoutMs passes, whichever comes first,
     * and returns at once if the last code was 3. This class never sets connectionState back to
     * 1000, so once any result is in, even a failure with a retry pending, this returns without
     * waiting.
     */
    suspend fun waitForRetry(timeoutMs: Long) {
        logger?.info { "awaitReady" }
        // 3 is BILLING_UNAVAILABLE: waiting for the connection would not help
        if (connectionState.value == 3) {
            logger?.warn { "billing unavailable, skip awaitReady" }
            return
        }

        val start = System.currentTimeMillis()
        TimeoutUtils.withTimeoutOrNull(timeoutMs) {
            while (true) {
                // Polls every 100 ms; a timeout is not reported to the caller and shows only in
                // the logged cost.
                if (connectionState.value != 1000) return@withTimeoutOrNull
                delay(100)
            }
        }
        val cost = System.currentTimeMillis() - start
        logger?.info { "awaitReady takes ${cost}ms" }
    }

    /**
     * Records the code, reports its name to the tracker and notifies the delegate before deciding
     * on a retry, so the delegate sees the result of every attempt.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        connectionState.value = billingResult.responseCode
        logger?.info { "onBillingSetupFinished(code:${billingResult.responseCode}, msg: ${billingResult.debugMessage})" }
        errorCallback?.setUserId(codeName(billingResult.responseCode))
        delegateListener.onBillingSetupFinished(billingResult)
        val billingClientResponseCode = billingResult.responseCode
        when (billingClientResponseCode) {
            // ERROR, SERVICE_UNAVAILABLE, SERVICE_TIMEOUT and NETWORK_ERROR count as transient:
            // reconnect after the current delay, then double it.
            6, 2, -3, 12 -> {
                handler.value.postDelayed({ connect() }, retryDelayMs)
                logger?.info { "retry connect after $retryDelayMs ms" }
                retryDelayMs = (retryDelayMs * 2).coerceAtMost(15 * 60 * 1000L)
            }
            else -> {
                if (!billingResult.isSuccess()) {
                    logger?.info { "onBillingSetupFinished failed: ${billingResult.debugMessage}" }
                }
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        delegateListener.onBillingServiceDisconnected()
        logger?.info { "onBillingServiceDisconnected" }
    }

    /**
     * Any throwable from startConnection is logged and swallowed, which leaves connectionState
     * unchanged.
     */
    fun connect() {
        logger?.info { "connect(sync=true)" }
        try {
            getBillingClient().startConnection(this)
        } catch (throwable: Throwable) {
            logger?.error(throwable) { "startConnection failed" }
        }
    }

    fun getBillingClient(): BillingClient = billingClient.value

    /**
     * Waits up to delay ms for setup when delay is positive, then completes a deferred from the
     * listener and awaits it. The query is issued even if the wait timed out.
     */
    suspend fun queryPurchasesWithDelay(queryPurchasesParams: QueryPurchasesParams, delay: Long): PurchasesResult {
        if (delay > 0) waitForRetry(delay.toLong())
        val deferred = CompletableDeferred<PurchasesResult>()
        val listener = PurchasesResponseListener { result, purchases -> deferred.complete(PurchasesResult(result, purchases)) }
        getBillingClient().queryPurchasesAsync(queryPurchasesParams, listener)
        return deferred.await()
    }

    /**
     * Same bridge as queryPurchasesWithDelay, applied to product details.
     */
    suspend fun queryProductDetailsWithDelay(params: QueryProductDetailsParams, delayMillis: Long): ProductDetailsResult {
        if (delayMillis > 0) waitForRetry(delayMillis)
        val deferred = CompletableDeferred<ProductDetailsResult>()
        val listener = ProductDetailsResponseListener { result, details -> deferred.complete(ProductDetailsResult(result, details)) }
        getBillingClient().queryProductDetailsAsync(params, listener)
        return deferred.await()
    }
}
