/*
 * Listener that PlatformImplFactory passes to AppLovinPlatform. It supplies the shared consent
 * manager from AdConfigHolder, gives no event callback and ignores placement changes.
 */
package app.ad

import app.adplatform.AdPlatformListener
import app.consent.AdmobUmpManager

class AdPlatformFallback: AdPlatformListener {

    override val platform: AdmobUmpManager get() {
        return ads.AdConfigHolder.umpManager
    }

    override val callback: ads.analytics.AdEventTracker.AdEventListener? get() {
        return null
    }

    override fun setPlacement(placement: String?) {

    }
}
