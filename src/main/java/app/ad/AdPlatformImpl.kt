package app.ad

import app.adplatform.AdPlatformListener
import app.consent.AdmobUmpManager

/**
 * Listener given to AdmobPlatform. The consent manager is the shared AdHelperV2 one; no callback is set.
 */
class AdPlatformImpl: AdPlatformListener {

    override val platform: AdmobUmpManager get() {
        return ads.AdConfigHolder.umpManager
    }

    override val callback: ads.analytics.AdEventTracker.AdEventListener? get() {
        return null
    }

    override fun setPlacement(placement: String?) {

    }
}
