package app.mapping

import ad.model.AdValue2
import ad.provider.AdFormat
import app.ads4.AdErrorInfo
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError

/**
 * The network that filled a MAX ad; Unknown for a null ad or network name.
 */
fun MaxAd?.toAdFormat(): AdFormat = adFormatOf(this?.networkName)

/**
 * MAX reports revenue in US dollars.
 */
fun MaxAd.toAdRevenue(): AdValue2 = AdValue2("USD", revenue, revenuePrecision ?: "")

fun MaxError.toAdError(): AdErrorInfo = AdErrorInfo(code, message ?: "Unknown")

/**
 * Matches a network or adapter name case-insensitively; the first network in this order whose
 * name it contains wins.
 */
fun adFormatOf(networkName: String?): AdFormat {
    val name = networkName ?: return AdFormat.Unknown
    return when {
        name.contains("admob", ignoreCase = true) -> AdFormat.Admob
        name.contains("applovin", ignoreCase = true) -> AdFormat.Applovin
        name.contains("vungle", ignoreCase = true) -> AdFormat.Vungle
        name.contains("pangle", ignoreCase = true) -> AdFormat.Pangle
        name.contains("mintegral", ignoreCase = true) -> AdFormat.Mintegral
        name.contains("unity", ignoreCase = true) -> AdFormat.Unity
        name.contains("bigo", ignoreCase = true) -> AdFormat.Bigo
        name.contains("fyber", ignoreCase = true) -> AdFormat.Fyber
        name.contains("inmobi", ignoreCase = true) -> AdFormat.Inmobi
        else -> AdFormat.Unknown
    }
}
