package mapping

import billing.model.OneTimePurchaseOfferDetailEntity
import billing.model.PricingPhaseEntity
import billing.model.ProductDetailEntity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

/**
 * Maps Play Billing details to the app's product entity, or null when they carry no price: an
 * in-app product without one-time offer, a subscription without an offer with pricing phases.
 * For a subscription the base phase is the recurring phase of the base plan (the offer without an
 * offer id, else the first offer), the introductory phase the first paid finite phase and the free
 * trial phase the first free phase of any offer; the legacy default phase is the last phase of the
 * first offer, with that offer's token.
 */
fun ProductDetails.toProductDetails(): ProductDetailEntity? {
    if (productType == BillingClient.ProductType.INAPP) {
        val offer = oneTimePurchaseOfferDetails ?: return null
        val oneTime = OneTimePurchaseOfferDetailEntity(
            offer.priceAmountMicros,
            offer.priceCurrencyCode,
            offer.formattedPrice,
        )
        val phase = PricingPhaseEntity(
            offer.priceAmountMicros,
            0,
            offer.priceCurrencyCode,
            "",
            offer.formattedPrice,
            ProductDetails.RecurrenceMode.NON_RECURRING,
            null,
        )
        return ProductDetailEntity(productId, productType, oneTime, null, null, null, phase)
    }
    val offers = subscriptionOfferDetails.orEmpty().filter { it.pricingPhases.pricingPhaseList.isNotEmpty() }
    if (offers.isEmpty()) return null
    val baseOffer = offers.firstOrNull { it.offerId == null } ?: offers.first()
    val base = baseOffer.pricingPhases.pricingPhaseList.last().toEntity(baseOffer.offerToken)
    var intro: PricingPhaseEntity? = null
    var freeTrial: PricingPhaseEntity? = null
    for (offer in offers) {
        for (phase in offer.pricingPhases.pricingPhaseList) {
            if (freeTrial == null && phase.priceAmountMicros == 0L) {
                freeTrial = phase.toEntity(offer.offerToken)
            } else if (intro == null && phase.priceAmountMicros > 0L &&
                phase.recurrenceMode == ProductDetails.RecurrenceMode.FINITE_RECURRING
            ) {
                intro = phase.toEntity(offer.offerToken)
            }
        }
    }
    val first = offers.first()
    val legacy = first.pricingPhases.pricingPhaseList.last().toEntity(first.offerToken)
    return ProductDetailEntity(productId, productType, null, base, intro, freeTrial, legacy)
}

private fun ProductDetails.PricingPhase.toEntity(offerToken: String?) = PricingPhaseEntity(
    priceAmountMicros,
    billingCycleCount,
    priceCurrencyCode,
    billingPeriod,
    formattedPrice,
    recurrenceMode,
    offerToken,
)
