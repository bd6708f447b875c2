package app.ad

import app.adplatform.AdPlatformListener
import app.consent.AdmobUmpManager

/**
 * Listener given to AdmobPlatform. Both getters read shared AdHelperV2 state on every call.
 */
class AdPlatformImpl: AdPlatformListener {

    override fun getPlatform(): AdmobUmpManager {
        return AdHelperV2.umpManager.value
    }

    override fun getCallback(): AdHelperV2.Callback{
        return AdHelperV2.callback
    }

    override fun setPlacement(placement: String) {

    }
}
