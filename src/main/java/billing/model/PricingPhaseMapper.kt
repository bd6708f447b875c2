/*
 * Copies a Play Billing PricingPhase into a PricingPhaseEntity field by field. offerToken is
 * always null, since the token belongs to the enclosing subscription offer rather than to a phase.
 */
package billing.model

import com.android.billingclient.api.ProductDetails

fun ProductDetails.PricingPhase.toPricingPhaseEntity(): PricingPhaseEntity {
    return PricingPhaseEntity(
        priceAmountMicros = this.priceAmountMicros,
        billingCycleCount = this.billingCycleCount,
        priceCurrencyCode = this.priceCurrencyCode,
        billingPeriod = this.billingPeriod,
        formattedPrice = this.formattedPrice,
        recurrenceMode = this.recurrenceMode,
        offerToken = null,
    )
}
