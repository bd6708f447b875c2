/*
 * Wraps a Play Billing ProductDetails together with its offering id, entitlement id and a parsed
 * ProductDetailEntity. Nearly every query here reads that entity rather than the raw
 * ProductDetails. The raw details are used only when building the params for a billing flow. The
 * free-trial length is worked out from the billing-period text of the trial pricing phase, and
 * hasFreeTrial shares that same phase lookup.
 */
package com.synerix.android.purchase2.data.entity.product

import billing.model.PricingPhaseEntity
import billing.model.ProductDetailEntity

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails

import java.util.regex.Pattern

import app.core.InputHelper

data class SkuDetailsWrapper(val productDetails: ProductDetails,
                                      val offeringId: String,
                                      val entitlementId: String,
                                      val productDetailEntity: ProductDetailEntity) {
    /**
     * Captured once at construction from periodDays, unlike the getters below, which read the
     * entity on every call.
     */
    val subsDayCount = productDetailEntity.periodDays

    fun buildProductDetailsParams(): BillingFlowParams.ProductDetailsParams {
        val baseProductDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
        baseProductDetailsParamsBuilder.setProductDetails(productDetails)

        // An empty offer token is skipped, since the builder rejects it.
        var offerToken = productDetailEntity.legacyDefaultPricingPhaseEntity.offerToken
        if (offerToken != null && offerToken.isNotEmpty()) {
            baseProductDetailsParamsBuilder.setOfferToken(offerToken)
        }
        return baseProductDetailsParamsBuilder.build()
    }

    fun isInAppProduct(): Boolean {
        return productDetailEntity.isInApp
    }

    val sku: String
        get() = productDetailEntity.productId

    fun getPrice(): String {
        return productDetailEntity.formattedPrice
    }

    fun getPriceAmountMicros(): Long {
        return productDetailEntity.priceAmountMicros
    }

    fun getCurrencyCodeFromPrice(): String {
        // Returns the entity's currencyPrefix, which is a separate field from the
        // priceCurrencyCode returned just below.
        return productDetailEntity.currencyPrefix
    }

    fun getPriceCurrencyCode(): String {
        return productDetailEntity.priceCurrencyCode
    }

    fun getType(): String {
        return productDetailEntity.productType
    }

    /**
     * 是否是 Monthly 的 Subscription
     */
    fun isMonthly(): Boolean {
        return productDetailEntity.isMonthly
    }

    /**
     * 是否是 Weekly 的 Subscription
     */
    fun isWeekly(): Boolean {
        return productDetailEntity.isWeekly
    }

    /**
     * 是否是 Yearly 的 Subscription
     */
    fun isYearly(): Boolean {
        return productDetailEntity.isYearly
    }

    fun hasFreeTrial(): Boolean {
        // True whenever a trial phase exists, even if getFreeTrialDayCount later cannot parse that
        // phase's billing period.
        return freeTrialPricingPhase != null
    }

    fun getFreeTrialDayCount(): Int {
        // A missing trial phase yields 0, which is distinct from -1; -1 means the period was
        // present but no pattern produced a value, or parsing threw.
        val billingPeriod = freeTrialPricingPhase?.billingPeriod ?: return 0
        return try {
            val defaultYearEnd = 365
            val yearRegexPattern = "P(\\d+)Y"

            val defaultMonthEnd = 30
            val monthRegexPattern = "P(\\d+)M"

            val defaultWeekEnd = 7
            val weekRegexPattern = "P(\\d+)W"

            val defaultDayEnd = 1
            val dayRegexPattern = "P(\\d+)D"

            // Patterns are tried in the order year, month, week, day, each with its day scale of
            // 365, 30, 7 or 1; the first non-null result wins, so for "P7D" only the day pattern
            // matches, with a scale of 1.
            InputHelper.parseScaledInt(Pattern.compile(yearRegexPattern), billingPeriod, defaultYearEnd)?.toInt()
                ?: InputHelper.parseScaledInt(Pattern.compile(monthRegexPattern), billingPeriod, defaultMonthEnd)?.toInt()
                ?: InputHelper.parseScaledInt(Pattern.compile(weekRegexPattern), billingPeriod, defaultWeekEnd)?.toInt()
                ?: InputHelper.parseScaledInt(Pattern.compile(dayRegexPattern), billingPeriod, defaultDayEnd)?.toInt()
                ?: -1
        } catch (e: Throwable) {
            -1
        }
    }

    /**
     * Null here means the product has no trial phase, which drives both hasFreeTrial and the 0
     * result of getFreeTrialDayCount.
     */
    val freeTrialPricingPhase: PricingPhaseEntity?
        get() = productDetailEntity.freeTrialPricingPhaseEntity

    val introductoryPricingPhaseEntity: PricingPhaseEntity?
        get() = productDetailEntity.introductoryPricingPhaseEntity
}
