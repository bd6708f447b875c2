package ad.model

/**
 * Details of the response that filled an ad, reported with load, show and paid events as ad_ecpm,
 * segment_id, ab_test_id and country_code. A field the network does not report is null.
 */
data class AdInfo(
    val ecpm: String?,
    val segmentId: String?,
    val abTestId: String?,
    val countryCode: String?,
)
