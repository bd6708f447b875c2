/*
 * Adds a fixed User-Agent header to each request it intercepts, after first reading the billing
 * config, then passes the rebuilt request down the OkHttp chain.
 */
package com.synerix.android.purchase2.data.repo

import billing.core.BillingDataSource
import okhttp3.Interceptor
import okhttp3.Response

class HeaderModifierInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Fails fast when the billing config has not been initialized.
        BillingDataSource.config
        val builder = chain.request().newBuilder()
        builder.addHeader(
            "User-Agent",
            "X-Android/googleplayNova3/1.49.1"
        )
        return chain.proceed(builder.build())
    }
}
