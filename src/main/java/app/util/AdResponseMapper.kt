package app.util

import ad.model.AdInfo
import ad.model.AdValue2
import ad.provider.AdFormat
import app.ads4.AdErrorInfo
import app.mapping.adFormatOf
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo

/**
 * Turns Google Mobile Ads results into the app's ad models.
 */
object AdResponseMapper {

    @JvmStatic
    fun toAdError(error: AdError): AdErrorInfo = AdErrorInfo(error.code, error.message ?: "Unknown")

    /**
     * The mediation group is the segment and the mediation A/B test is "name:variant"; AdMob
     * reports no eCPM or country with a response.
     */
    @JvmStatic
    fun toAdInfo(info: ResponseInfo?): AdInfo {
        val extras = info?.responseExtras
        val abTest = extras?.getString("mediation_ab_test_name")
        val variant = extras?.getString("mediation_ab_test_variant")
        return AdInfo(
            ecpm = null,
            segmentId = extras?.getString("mediation_group_name"),
            abTestId = if (abTest != null && variant != null) "$abTest:$variant" else abTest,
            countryCode = null,
        )
    }

    /**
     * AdMob reports micros of the currency unit.
     */
    @JvmStatic
    fun toAdValue(value: AdValue): AdValue2 =
        AdValue2(value.currencyCode, value.valueMicros / 1_000_000.0, precisionName(value.precisionType))

    /**
     * The network is read from the adapter that filled the ad.
     */
    @JvmStatic
    fun toAdFormat(info: ResponseInfo?): AdFormat = adFormatOf(info?.mediationAdapterClassName)

    // AdValue.PrecisionType constants.
    private fun precisionName(type: Int): String = when (type) {
        1 -> "ESTIMATED"
        2 -> "PUBLISHER_PROVIDED"
        3 -> "PRECISE"
        else -> "UNKNOWN"
    }
}
