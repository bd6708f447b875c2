/*
 * Immutable record of one purchase: the product and offering, the billing period and trial length,
 * the price as text and as a Long amount, the type, and the purchase time in milliseconds.
 */
package com.synerix.android.purchase2.data.entity.history

data class PurchaseHistory(val productId: String,
                           val offeringId: String,
                           val subscriptionPeriod: String,
                           val freeTrialDayCount: Int,
                           val priceCurrencyCode: String,
                           val price: String,
                           val type: String,
                           val priceAmountMicros: Long,
                           val purchaseDateMs: Long)
