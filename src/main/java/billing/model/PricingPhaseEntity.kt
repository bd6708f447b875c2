/*
 * One subscription pricing phase from Play Billing. The price is in micros, so 4.99 is 4990000,
 * and billingPeriod is an ISO 8601 duration.
 */
package billing.model

data class PricingPhaseEntity(
    val priceAmountMicros: Long,
    val billingCycleCount: Int,
    val priceCurrencyCode: String,
    val billingPeriod: String,
    val formattedPrice: String,
    val recurrenceMode: Int,
    val offerToken: String?,
)
