/*
 * Builds the ad platform chosen in AdInitCoroutine. Each branch reads its own interstitial JSON
 * from remote config and substitutes a built-in default when the value is empty or exactly "{}".
 * It wraps that JSON in the platform's config parser, adds a consent listener, and registers an
 * AdEventLogger on the platform's event listener.
 */
package app.ad

import app.admob.AdmobPlatform
import app.adplatform.AdPlatformBase
import app.applovin.AppLovinPlatform
import app.common.RemoteConfigHelper

object PlatformImplFactory {
    fun create(applovin: Boolean): AdPlatformBase {
        return if (applovin) {
            val remoteConfig = RemoteConfigHelper.getStringConfig("applovin_interstitial_config", "")
            // Only the exact strings "" and "{}" count as missing; whitespace or "{ }" is passed
            // on as is.
            val configStr = if (remoteConfig.isEmpty() || remoteConfig == "{}") {
                """
                {
                  "universal": {
                    "id": "APPLOVIN_INTERSTITIAL_AD_UNIT_ID"
                  }
                }
                """.trimIndent()
            } else {
                remoteConfig
            }
            val c = AdUnitConfig(configStr)
            val p = AppLovinPlatform(c, AdPlatformFallback())
            p.adEventListener().apply {
                AdEventLogger().also {
                    if (!listeners.contains(it)) {
                        listeners.add(it)
                    }
                }
            }
            p
        } else {
            var configStr = RemoteConfigHelper.getStringConfig("admob_interstitial_configV2", "")
            if (configStr.isEmpty() || configStr == "{}") {
                configStr = "{\n  \"universal_high\": {\n    \"id\": \"ADMOB_INTERSTITIAL_HIGH_AD_UNIT_ID\"\n  },\n  \"universal_medium\": {\n    \"id\": \"ADMOB_INTERSTITIAL_MEDIUM_AD_UNIT_ID\"\n  },\n  \"universal\": {\n    \"id\": \"ADMOB_INTERSTITIAL_AD_UNIT_ID\"\n  }\n}"
            }
            // AdConfig2 catches its own parse failures and falls back to default units, so a
            // malformed remote value still yields a platform. The default JSON lists exactly the
            // three tiers AdConfig2 parses.
            val p = AdmobPlatform(AdConfig2(configStr), AdPlatformImpl())
            p.adEventListener().apply {
                AdEventLogger().also {
                    if (!listeners.contains(it)) {
                        listeners.add(it)
                    }
                }
            }
            p
        }
    }
}
