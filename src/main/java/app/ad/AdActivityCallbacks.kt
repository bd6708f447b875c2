package app.ad

import ads.AdConfigHolder
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.view.activity.StartupActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The launch open ad. Once the splash has asked for it (AdConfigHolder.setDelay, which users
 * without an entitlement reach), the splash waits until the ad is valid or that budget is spent;
 * then globalFlow becomes true and the splash opens the main screen. The main screen it opens
 * (channel_home) skips its first resume's checks while an open ad is ready; that ad is shown over
 * it once it has resumed.
 */
class AdActivityCallbacks : Application.ActivityLifecycleCallbacks {

    companion object {
        val instance = AdActivityCallbacks()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is MainActivity) {
            // Runs before MainActivity.onCreate reads the same readiness for its skipResumeCheck.
            if (activity.intent.getStringExtra("channel_from") == "channel_home" && AdInterstitialPolicy.isOpenAdReady()) {
                activity.lifecycleScope.launch {
                    activity.withResumed {}
                    AdInterstitialPolicy.openAdLoader.value.showIfReady(activity, 0L)
                }
            }
            return
        }
        if (activity !is StartupActivity) return
        // Each splash waits for its own ad; this runs before the splash's onCreate asks for it.
        AdConfigHolder.globalFlow.value = false
        AdConfigHolder.openAdBudget.value = 0L
        (activity as LifecycleOwner).lifecycleScope.launch {
            val budget = AdConfigHolder.openAdBudget.first { it > 0 }
            AdInterstitialPolicy.awaitOpenAd(budget)
            AdConfigHolder.globalFlow.value = true
        }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
