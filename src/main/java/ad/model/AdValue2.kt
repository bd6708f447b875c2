package ad.model

/**
 * Revenue of one paid event: the amount in [currency] units (not micros) and how precise the
 * network says it is.
 */
data class AdValue2(
    val currency: String,
    val value: Double,
    val precisionType: String,
)
