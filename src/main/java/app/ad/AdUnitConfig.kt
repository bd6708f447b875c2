/*
 * Builds the ad unit map from a JSON config string. Two fixed entries go in first, then one
 * interstitial unit for each of three named sections whose id is not blank. Each loaded id is also
 * recorded in AdPlacements.placementCache under its section name. Any parse error leaves only the
 * fixed entries.
 */
package app.ad

import config.BaseAdConfig
import org.json.JSONObject
import ad.provider.AdConfig2
import ad.provider.AdType

class AdUnitConfig(config: String) : BaseAdConfig() {

    /**
     * Insertion order lists the fixed units first, then universal_high, universal_medium and
     * universal.
     */
    @JvmField
    val adUnits: LinkedHashMap<String, AdConfig2> = LinkedHashMap()

    @JvmField
    val defaultAdUnits: Lazy<Map<String, AdConfig2>> = lazy {
        mapOf(
            "YOUR_APP_OPEN_AD_UNIT_ID" to AdConfig2("YOUR_APP_OPEN_AD_UNIT_ID", AdType.AppOpen),
            "YOUR_NATIVE_AD_UNIT_ID" to AdConfig2("YOUR_NATIVE_AD_UNIT_ID", AdType.Native),
        )
    }

    override fun getAdUnits(): Map<String, AdConfig2> {
        return adUnits
    }

    init {
        runCatching {
            adUnits["YOUR_APP_OPEN_AD_UNIT_ID"] = AdConfig2("YOUR_APP_OPEN_AD_UNIT_ID", AdType.AppOpen)
            adUnits["YOUR_NATIVE_AD_UNIT_ID"] = AdConfig2("YOUR_NATIVE_AD_UNIT_ID", AdType.Native)
            val json = JSONObject(config)
            loadAdUnit("universal_high", json)
            loadAdUnit("universal_medium", json)
            loadAdUnit("universal", json)
        }.onFailure {
            // 解析失败时回退到默认广告单元
            adUnits.clear()
            adUnits.putAll(defaultAdUnits.value)
        }
    }

    fun loadAdUnit(name: String, json: JSONObject) {
        json.optJSONObject(name)?.apply {
            // A missing section, or a missing or blank id, adds nothing. A repeated id replaces
            // the earlier config but keeps its place in the order.
            optString("id").takeIf { !it.isNullOrBlank() }?.let {
                adUnits[it] = AdConfig2(it, AdType.Interstitial)
                AdPlacements.placementCache[name] = it
            }
        }
    }


}
