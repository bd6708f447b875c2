/*
 * Sends a purchase token, with product price, restore flag, install time and device and
 * attribution fields, to the backend's receipts endpoint and parses the reply as receipt data.
 * check builds the JSON body and merges in the fields from createBuildInParams. It then signs the
 * request with a JWT built for the user and runs it synchronously on the shared OkHttp client.
 * Each outcome is reported through the optional tracker. Any 2xx status yields a
 * ReceiptCheckResult, even when parsing fails, while an exception or a non-2xx status yields null.
 */
package com.synerix.android.purchase2.data.repo

import advertising.AdvertIdCoroutine
import app.analytics2.AnalyticsTracker
import android.os.Build
import billing.BillingCoreHolder
import com.synerix.android.appcontext.AppContextHolder
import com.synerix.android.purchase2.data.entity.receipt.ReceiptCheckResult
import com.synerix.android.purchase2.data.entity.receipt.ReceiptData
import com.google.gson.Gson
import app.messages.JwtTokenBuilder
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import logging.LoggerHolder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import kotlin.coroutines.EmptyCoroutineContext

class ServerReceiptChecker(
    private val tokenFactory: JwtTokenBuilder,
    private val gson: Gson,
    private val eventTracker: AnalyticsTracker? = null,
) {
    /**
     * Read once at construction; any failure of the package lookup leaves it at -1, and that value
     * is still sent as install_timestamp.
     */
    private val installTimestamp: Long = runCatching {
        AppContextHolder.appContext.packageManager.getPackageInfo(
            AppContextHolder.appContext.packageName, 0
        ).firstInstallTime
    }.getOrElse { -1 }

    private suspend fun createBuildInParams(): Map<String, Any> {
        LoggerHolder.getOrNull()?.log { "Start createBuildInParams:" }
        // Waits at most 3000 ms; on timeout, or when no UTM map exists, utmInfoMap is null, so
        // gclid and utm_campaign below are sent as empty strings.
        val utmInfoMap = withTimeoutOrNull(3 * 1000) {
            BillingCoreHolder.get().buildContext.value.utmInfoMap()?.toMap()
        }
        LoggerHolder.getOrNull()?.log {
            "createBuildInParams: utmInfoMap=$utmInfoMap"
        }
        val googleClickId = utmInfoMap?.get("gclid").orEmpty()
        val utmCampaign = utmInfoMap?.get("utm_campaign").orEmpty()
        // The advertising info is fetched synchronously on the calling thread
        val advertIdCoroutine = AdvertIdCoroutine()
        val adsInfo = runBlocking(EmptyCoroutineContext) { advertIdCoroutine.fetch() }
        // aie is true when the user has not limited ad tracking.
        val aie = !adsInfo.isLimitAdTracking
        // The same advertising id is sent under both advertising_id and adid.
        return mapOf(
            "advertising_id" to adsInfo.advertisingId,
            "aie" to aie,
            "adid" to adsInfo.advertisingId,
            "app_store" to "GooglePlay",
            "os" to Build.VERSION.RELEASE,
            "gclid" to googleClickId,
            "utm_campaign" to utmCampaign
        )
    }


    suspend fun check(
        token: String?,
        userId: String?,
        productInfo: ReceiptProductInfo,
        isRestore: Boolean,
        from: String?
    ): ReceiptCheckResult? {
        //准备参数
        val productId = productInfo.productId
        // With org.json, putting a null value removes the key, so a null token leaves fetch_token
        // out of the body entirely.
        val params = JSONObject().apply {
            put("fetch_token", token)
            put("is_restore", isRestore)
            put("product_id", productId)
            put("price", productInfo.priceAmountMicros)
            put("currency", productInfo.priceCurrencyCode)
            put("product_type", productInfo.productType)
            put("payment_mode", -1)
            put("install_timestamp", installTimestamp)
            // Merged last, so on any shared key these values overwrite the ones above.
            val buildInParams = createBuildInParams()
            buildInParams.forEach {
                put(it.key, it.value)
            }
        }
        // Fails fast when the purchase config has not been initialized
        BillingCoreHolder.config
        val requestBody =
            params.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        LoggerHolder.getOrNull()?.log {
            "Start call receipts, post params=$params"
        }
        //请求构造
        val requestBuilder = Request.Builder()
            .url("${HttpManager.baseUrl}/receipts")
            .post(requestBody)
            .withAuthHeader(tokenFactory.buildJwt(userId))
        // Records the attempt before the request is sent, so it fires even when the call later
        // fails.
        eventTracker?.logAdClick(
            mapOf(
                "token" to token.orEmpty(),
                "is_restore" to isRestore.toString(),
                "product_id" to productId,
                "price" to productInfo.priceAmountMicros.toString(),
                "currency" to productInfo.priceCurrencyCode,
                "product_type" to productInfo.productType,
                "from" to from.orEmpty(),
                "restore" to isRestore.toString(),
            )
        )
        //执行请求
        val response = runCatching {
            // execute() blocks the current thread; a thrown IOException is caught, logged and
            // tracked with its message cut to 100 characters, and the response is left null.
            HttpManager.okhttpClient.newCall(requestBuilder.build()).execute()
        }.onFailure {
            LoggerHolder.getOrNull()?.error(it) {
                "ServerReceiptChecker check failed"
            }
            eventTracker?.logError(
                mapOf(
                    "token" to token.orEmpty(),
                    "product_id" to productId,
                    "status" to "failed by exception",
                    "message" to it.message?.take(100).toString()
                )
            )
        }.getOrNull()
        response?.let {
            // HTTP status message, reused in the error events below.
            val msg = it.message
            if (it.isSuccessful) {
                val data = runCatching {
                    // The body can be read only once; if the body is null, Gson returns null
                    // rather than throwing, so data ends up null without an error event.
                    gson.fromJson(it.body?.string(), ReceiptData::class.java)
                }.onFailure {
                    LoggerHolder.getOrNull()?.error(it) {
                        "Handle receipt data error"
                    }
                    eventTracker?.logError(
                        mapOf(
                            "token" to token.orEmpty(),
                            "product_id" to productId,
                            "status" to "failed by gson transform",
                            "message" to msg.take(100)
                        )
                    )
                }.getOrNull()
                // Logged with status success whether or not parsing produced data.
                eventTracker?.logError(
                    mapOf(
                        "token" to token.orEmpty(),
                        "product_id" to productId,
                        "status" to "success",
                        "is_valid" to "${data?.is_valid}",
                        "entitlements" to data?.entitlements.toString().take(100),
                    )
                )
                // The true flag reflects only the 2xx status, so callers must still null-check
                // data.
                return ReceiptCheckResult(true, data)
            } else {
                LoggerHolder.getOrNull()?.log {
                    "ServerReceiptChecker check response is not success: ${it.message}(${it.code})"
                }
                // Non-2xx responses are tracked with their code and then fall through to the null
                // return.
                eventTracker?.logError(
                    mapOf(
                        "token" to token.orEmpty(),
                        "product_id" to productId,
                        "status" to "failed by server",
                        "code" to "${it.code}",
                        "message" to msg.take(100)
                    )
                )
            }

        }
        // Reached after an exception or a non-2xx status.
        return null
    }

    /**
     * Price is in micros, so 1.99 USD arrives as 1990000 and is sent unchanged.
     */
    data class ReceiptProductInfo(
        val productId: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        val productType: String,
    )

}
