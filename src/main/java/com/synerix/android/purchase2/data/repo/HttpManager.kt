/*
 * Supplies the shared OkHttp client and the base URL for purchase requests. The client is built
 * once, on first use, with a 50 MB disk cache under the app cache directory, 15-second timeouts,
 * the User-Agent interceptor and a body-level logger. AppContextHolder.context must be ready
 * before that first use, and baseUrl reads the billing config.
 */
package com.synerix.android.purchase2.data.repo

import billing.core.BillingDataSource
import logging.LoggerHolder
import com.synerix.android.appcontext.AppContextHolder
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object HttpManager {

    private const val BASE_URL_SANDBOX =
        "https://sandbox-api.example/Test"
    private const val BASE_URL_RELEASE =
        "https://iap.example"

    val baseUrl: String
        get() {
            // Fails fast when the billing config has not been initialized.
            BillingDataSource.config
            return BASE_URL_RELEASE
        }

    private const val TIMEOUT_SECONDS = 15L

    const val MEDIA_TYPE_JSON = "application/json; charset=utf-8"

    /**
     * Lazy, so every caller shares one client and one cache, created on first access.
     */
    val okhttpClient: OkHttpClient by lazy {
        buildOkhttpClient()
    }

    private fun buildOkhttpClient(): OkHttpClient {
        val cacheDir = AppContextHolder.context.cacheDir
        val cacheFile = File(cacheDir, "purchase_cache")
        if (!cacheFile.exists()) {
            cacheFile.mkdirs()
        }
        //缓存大小为 50 Mb
        val cacheSize = 50 * 1024 * 1024
        val builder = OkHttpClient.Builder()
        builder.cache(Cache(cacheFile, cacheSize.toLong()))
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        builder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        builder.writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        // Added before the logger, so logged requests already show the User-Agent header.
        builder.addInterceptor(HeaderModifierInterceptor())
        builder.addInterceptor(
            HttpLoggingInterceptor { message ->
                LoggerHolder.logger.value?.log { message }
            }.apply {
                // Logs headers and full bodies; messages are dropped while no logger is set.
                level = HttpLoggingInterceptor.Level.BODY
            }
        )
        return builder.build()
    }
}
