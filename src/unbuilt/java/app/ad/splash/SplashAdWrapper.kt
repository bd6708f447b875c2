/*
 * Shows a mediation app-open splash ad. It adds a fresh RelativeLayout over the activity's content
 * view and asks the loaded MBSplashHandler to show into it with the bid token.
 */
package app.ad.splash

import adconfig.AdLoadConfig
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.mbridge.msdk.out.MBSplashHandler
import mediation.SplashMediationAd

class SplashAdWrapper(
    mediationAdLoadCallback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
    config: AdLoadConfig
) :
    SplashMediationAd(mediationAdLoadCallback, config) {
    /**
     * Must be assigned before showAd reads it, or UninitializedPropertyAccessException is thrown.
     */
    lateinit var bidToken: String

    override fun showAd(context: Context) {
        // The context is cast to Activity, so any other Context throws ClassCastException. With no
        // splashHolder, nothing is added or shown.
        val activity = context as Activity
        if (this.splashHolder != null) {
            val relativeLayout = RelativeLayout(activity)
            (activity.window.decorView.findViewById<ViewGroup>(android.R.id.content))
                .addView(
                    relativeLayout
                )
            val token = bidToken
            val handler = this.splashHolder!!.handler as MBSplashHandler?
            handler?.show(relativeLayout, token)
        }
    }
}
