package app.defaults

import ad.provider.AdConfig2
import ad.provider.AdType
import app.ad.AdPlacements

/**
 * The ad units used when the remote ad config can't be parsed: the app-open and the native unit.
 */
class DefaultAdUnitsInitializer(private val id: Int) : () -> Map<String, AdConfig2> {
    override fun invoke(): Map<String, AdConfig2> {
        val appOpenId = AdPlacements.placementLoader.value
        val nativeId = "ADMOB_NATIVE_AD_UNIT_ID"
        return mapOf(
            appOpenId to AdConfig2(appOpenId, AdType.AppOpen),
            nativeId to AdConfig2(nativeId, AdType.Native)
        )
    }
}
