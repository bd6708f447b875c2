package app.ad

import app.adplatform.AdPlatformListener
import app.consent.AdmobUmpManager

/**
 * Listener given to AppLovinPlatform. It returns the same shared AdHelperV2 state as
 * AdPlatformImpl.
 */
class AdPlatformFallback: AdPlatformListener {

    override fun getPlatform(): AdmobUmpManager {
        return AdHelperV2.umpManager.value
    }

    override fun getCallback(): AdHelperV2.Callback{
        return AdHelperV2.callback
    }

    override fun setPlacement(placement: String) {

    }
}
