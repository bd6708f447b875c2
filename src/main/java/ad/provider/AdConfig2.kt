package ad.provider

/**
 * One ad unit of a platform's config: its id and the kind of ad it serves.
 */
data class AdConfig2(
    val adUnitId: String,
    val adType: AdType,
)
