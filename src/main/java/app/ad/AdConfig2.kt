/*
 * Builds the table of ad units, keyed by unit id, that the ad platform reads through getAdUnits.
 * The constructor first registers an app-open unit and a native unit. It then parses three
 * interstitial tiers from the JSON string and records each found id in
 * AdPlacements.placementCache. If any step throws, including on malformed JSON, the table is
 * replaced by the default units.
 */
package app.ad

import config.BaseAdConfig
import ad.provider.AdType
import ad.provider.AdConfig2 as AdUnit
import app.defaults.DefaultAdUnitsInitializer
import org.json.JSONObject

class AdConfig2(s: String) : BaseAdConfig() {
    private val adUnits = mutableMapOf<String, AdUnit>()
    private val fallbackUnits = lazy(DefaultAdUnitsInitializer(3))
    override fun getAdUnits(): Map<String, AdUnit> {
        return adUnits
    }
    init {
        runCatching {
             AdPlacements.placementLoader.value.also {
                 adUnits[it] = AdUnit(it, AdType.AppOpen)
             }
             val nativeId = "ADMOB_NATIVE_AD_UNIT_ID"
             adUnits[nativeId] = AdUnit(nativeId, AdType.Native)
            val v = JSONObject(s)
            parseUnit("universal_high", v)
            parseUnit("universal_medium", v)
            parseUnit("universal", v)
        }.onFailure {
            // Fall back to the default ad units when the config can't be parsed.
            adUnits.clear()
            adUnits.putAll(fallbackUnits.value)
        }
    }

    private fun parseUnit(
        type: String,
        obj: JSONObject,
    ) {
        // A tier that is absent, or whose id is missing or blank, returns early and changes
        // neither the map nor the cache; for example, {"universal":{"id":" "}} adds nothing.
        val id = (obj.optJSONObject(type)?.optString("id")?.takeIf { !it.isBlank() }) ?: return
        val item = AdUnit(id, AdType.Interstitial)
        adUnits[id] = item
        AdPlacements.placementCache[type] = id
    }
}
