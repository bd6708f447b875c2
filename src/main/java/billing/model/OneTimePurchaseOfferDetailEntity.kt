/*
 * Price of a one-time product: the amount in micro-units, the currency code and the display text.
 */
package billing.model

data class OneTimePurchaseOfferDetailEntity(
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val formattedPrice: String,
)
