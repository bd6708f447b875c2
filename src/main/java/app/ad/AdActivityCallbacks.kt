package app.ad

import ad.AdInitializer
import ad.listener.AdEventListener
import ad.model.AdEarnedReward
import ad.model.AdInfo
import ad.model.AdValue2
import ad.provider.AdType
import ads.AdConfigHolder
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.synerix.android.basead3.exception.AdLoadFailException
import com.synerix.android.basead3.exception.AdShowFailException
import free.video.downloader.converter.music.view.activity.StartupActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The launch open ad on the splash. Once the splash has asked for the ad (AdConfigHolder.setDelay,
 * which users without an entitlement reach), the ad is shown as soon as it is valid within that
 * budget; when it has been closed, could not be shown or did not come in time, globalFlow becomes
 * true and the splash opens the main screen.
 */
class AdActivityCallbacks : Application.ActivityLifecycleCallbacks, AdEventListener {

    companion object {
        val instance = AdActivityCallbacks()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity !is StartupActivity) return
        // Each splash waits for its own ad; this runs before the splash's onCreate asks for it.
        AdConfigHolder.globalFlow.value = false
        AdConfigHolder.openAdBudget.value = 0L
        (activity as LifecycleOwner).lifecycleScope.launch {
            val budget = AdConfigHolder.openAdBudget.first { it > 0 }
            AdInitializer.platform?.analytics?.listeners?.addIfAbsent(this@AdActivityCallbacks)
            if (!AdInterstitialPolicy.openAdLoader.value.showIfReady(activity, budget)) {
                AdConfigHolder.globalFlow.value = true
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    // The platforms report a closed full-screen ad as its request end.
    override fun onAdRequestEnd(platform: String, adType: AdType, adUnitId: String, waterfallId: String,
                                placement: String, adSource: String, delayTime: Long, adInfo: AdInfo?) {
        if (adType == AdType.AppOpen) AdConfigHolder.globalFlow.value = true
    }

    override fun onAdShowFailed(platform: String, adType: AdType, adUnitId: String, waterfallId: String,
                                placement: String, adSource: String, adShowFailException: AdShowFailException?) {
        if (adType == AdType.AppOpen) AdConfigHolder.globalFlow.value = true
    }

    override fun onInitStart(takeTime: Long, platform: String) {}
    override fun onAdLoadStart(adType: AdType, platform: String, adUnitId: String, waterfallId: String) {}
    override fun onAdLoaded(platform: String, adType: AdType, adUnitId: String, waterfallId: String, adSource: String,
                            adValue: AdValue2?, adInfo: AdInfo?, delayTime: Long, fromCache: Boolean) {}
    override fun onAdLoadFailed(platform: String, adType: AdType, adUnitId: String, waterfallId: String,
                                delayTime: Long, ex: AdLoadFailException?) {}
    override fun onAdShowStart(platform: String, adType: AdType, adUnitId: String?, waterfallId: String?,
                               placement: String, adSource: String) {}
    override fun onAdShown(platform: String, adType: AdType, adUnitId: String, waterfallId: String,
                           placement: String, adSource: String, adInfo: AdInfo?) {}
    override fun onAdPlayed(platform: String, adType: AdType, adUnitId: String, waterfallId: String?, placement: String,
                            adSource: String, adValue: AdValue2?, adInfo: AdInfo?) {}
    override fun onAdEarnedReward(platform: String, adType: AdType?, adUnitId: String, placement: String,
                                  adSource: String, adEarnedReward: AdEarnedReward) {}
    override fun onAdShowEnd(platform: String, adType: AdType, adUnitId: String, waterfallId: String,
                             placement: String, adSource: String, adInfo: AdInfo?) {}
}
