package app.billing.purchase

import app.functions.NullaryFunction
import billing.core.BillingDataSource
import purchase.CreditShop

internal class BillingTaskSupplier(
    val source: Any?,
    val mode: Int,
) : NullaryFunction<Any?> {
    override fun invoke(): Any? {
        // mode picks how source is cast, so a source of the wrong type throws ClassCastException.
        return when (mode) {
            0 -> {
                val source = source as BillingClientHolder
                source.billingClient?.named("BillingClient:purchase")
            }
            1 -> {
                val source = source as BillingDataSource
                val purchaseMgr = source.purchaseRepo
                val accountMgr = source.accountMgr
                val productRepo = source.billingRepo
                val entitlementManager = source.entitlementManager
                val scope = source.scope
                val analytics = BillingDataSource.config.analytics
                val billingClient = source.billingClient
                // Fields are read from source on every call, so each call builds a new CreditShop.
                CreditShop(
                    purchaseMgr,
                    accountMgr,
                    productRepo,
                    entitlementManager,
                    scope,
                    analytics,
                    billingClient
                )
            }
            else -> "onItemClick: status: $source"
        }
    }
}
