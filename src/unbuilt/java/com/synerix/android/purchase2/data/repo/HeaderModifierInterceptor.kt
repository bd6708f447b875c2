package com.synerix.android.purchase2.data.repo

import Fd.C_2
import Fd.J_2
import Fd.x_2
import billing.core.BillingDataSource

/**
 * Added to every client built by HttpManager, so each request it sends passes through here.
 */
class HeaderModifierInterceptor : x_2 {
    override fun intercept(chain: x_2.a_2): J_2 {
        // Fails fast when the billing config has not been initialized.
        BillingDataSource.config
        val builder = chain.request().b()
        builder.a(
            "User-Agent",
            "X-Android/googleplayNova3/1.49.1"
        )
        // Only the rebuilt request, carrying the fixed User-Agent, goes on down the chain.
        return chain.a(C_2(builder))
    }
}
