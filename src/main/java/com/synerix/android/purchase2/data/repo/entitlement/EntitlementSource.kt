/*
 * Fetches a user's entitlements from the server, holding a mutex so that concurrent calls run one
 * at a time. Each call builds a no-cache request authenticated with a JWT made for the user and
 * executes it on the shared OkHttp client. It parses the JSON body with Gson and reports the
 * outcome to the optional tracker. Each entitlement then passes through the rewriter chain before
 * the data is returned. A server failure or a parse failure throws IllegalStateException.
 */
package com.synerix.android.purchase2.data.repo.entitlement

import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsData
import com.synerix.android.purchase2.data.repo.HttpManager
import com.synerix.android.purchase2.data.repo.withAuthHeader
import com.synerix.android.purchase2.data.repo.noCacheHeader
import com.google.gson.Gson
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.CacheControl
import okhttp3.Request
import solrodex.SolroDexChain
import app.messages.JwtTokenBuilder
import app.analytics2.AnalyticsTracker

internal class EntitlementSource(
    private val tokenFactory: JwtTokenBuilder,
    private val gson: Gson,
    val entitlementRewriterMgr: SolroDexChain,
    private val eventTracker: AnalyticsTracker? = null,
) : IEntitlementSource {
    companion object {
        /**
         * This is a getter, so the URL is rebuilt from HttpManager.baseUrl on every access instead
         * of being fixed once.
         */
        val entitlementQueryUrl: String
            get() = "${HttpManager.baseUrl}/entitlements"
    }

    override suspend fun queryEntitlements(
        userId: String,
    ): EntitlementsData = mutex.withLock {
        val request = Request.Builder().apply {
            url(entitlementQueryUrl)
        }.withAuthHeader(tokenFactory.buildJwt(userId)).apply {
            header(
                "Cache-Control",
                CacheControl.Builder().noCacheHeader()
            )
        }
        eventTracker?.logPurchase(
            buildMap {
                put("user_id", userId)
            }
        )
        // execute() blocks the current thread inside the coroutine, and no dispatcher switch is
        // made here.
        val response = HttpManager.okhttpClient.newCall(request.build()).execute()
        val body = response.body
        val code = response.code
        if (response.isSuccessful) {
            // The body can be read only once, so keep its text for the failure event.
            var bodyText: String? = null
            val result = kotlin.runCatching {
                bodyText = body?.string()
                gson.fromJson(bodyText, EntitlementsData::class.java)
            }
            // Before throwing, the tracker receives up to 100 characters of the raw body and of
            // the exception message.
            if (result.isFailure) {
                eventTracker?.logSearch(
                    buildMap {
                        put("status", "failed by gson transform")
                        put("data", bodyText?.take(100).orEmpty())
                        // A null exception message becomes the text "null" through toString().
                        put("message", result.exceptionOrNull()?.message.toString().take(100))
                    }
                )
                error("Build EntitlementsData failed")
            }
            val data = result.getOrThrow()
            // A null entitlement list is treated as empty, so every joined field below is logged
            // as an empty string.
            val entitlements = data.entitlements.orEmpty()
            eventTracker?.logSearch(
                buildMap {
                    put("status", "success")
                    // All four fields are joined in the same list order, so the i-th
                    // comma-separated value of each field belongs to the same entitlement.
                    put("entitlementIds", entitlements.joinToString(",") { it.entitlementId })
                    put("productIds", entitlements.joinToString(",") { it.productIdentifier })
                    put("expiresDateMss", entitlements.joinToString(",") { it.expiresDateMs.toString() })
                    put("purchaseDateMss", entitlements.joinToString(",") { it.purchaseDateMs.toString() })
                }
            )
            // copy keeps the other response fields and swaps in the rewritten list, one rewrite
            // call per entitlement.
            return data.copy(
                entitlements = entitlements
                    .map { entitlementRewriterMgr.rewrite(it) }
            )
        }
        eventTracker?.logSearch(
            buildMap {
                put("status", "failed by server")
                put("message", response.message)
                put("code", code.toString())
            }
        )
        // The message takes the form message(code), for example "Not Found(404)".
        error("${response.message}($code)")
    }

    /**
     * Each EntitlementSource instance has its own lock, so calls are serialized only within that
     * instance.
     */
    private val mutex = Mutex()
}
