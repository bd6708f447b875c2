/*
 * Manages the app-open ad for one configured unit. It creates a single MaxAppOpenAd on first use,
 * with the revenue listener attached, and gives it to each new AppOpenLoader. It also supplies a
 * display listener that asks the manager to reload when the ad is hidden or fails to show.
 */
package ads.appopen

import android.content.Context
import app.ads3.AdEventListener
import app.ads3.AdManager
import app.adplatform.AdPlatformBase
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import ad.provider.AdConfig2
import ad.provider.AdLoader2
import ad.provider.AdType

class AppOpenManager(context: Context, config: AdConfig2, platform: AdPlatformBase) :
    AdManager<MaxAppOpenWrapper>(
        context,
        config, platform
    ) {
    /**
     * Null until the first createLoader call and again after destroy, so the next loader gets a
     * fresh ad object.
     */
    var maxAppOpenAd: MaxAppOpenAd? = null
    
    /**
     * Built once while the manager is constructed, from the base class's adType and adUnitId, and
     * returned unchanged by every createListener call.
     */
    val listener =
        AppOpenListener(platform, this, adType, adUnitId)
    
    
    override fun createListener(): AdEventListener {
        return listener
    }
    
    override fun createLoader(): AdLoader2<MaxAppOpenWrapper> {
        // Reuses the cached ad so repeated loads share one object and one revenue listener.
        val ad = maxAppOpenAd ?: MaxAppOpenAd(
            config.adUnitId, context
        ).also {
            maxAppOpenAd = it
            it.setRevenueListener(revenueListener)
        }
        return AppOpenLoader(platform, adType, ad)
    }
    
    
    override fun destroy() {
        super.destroy()
        this.maxAppOpenAd = null
    }
    
    class AppOpenListener(
        platform: AdPlatformBase,
        val manager: AppOpenManager,
        adType: AdType,
        adUnit: String
    ) :
        AdEventListener(adType, adUnit, platform) {
        
        
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            super.onAdDisplayFailed(ad, error)
            val shownAd = manager.ad
            // A failed show starts a new load at once.
            manager.reloadAd()
        }
        
        /**
         * No reload happens here; the next load waits for onAdHidden.
         */
        override fun onAdDisplayed(ad: MaxAd) {
            super.onAdDisplayed(ad)
            val shownAd = manager.ad
            
        }
        
        
        override fun onAdHidden(ad: MaxAd) {
            super.onAdHidden(ad)
            val shownAd = manager.ad
            manager.reloadAd()
        }
    }
    
}
