/*
 * Passes the load callback and loader unchanged to VungleAppOpenAdBase and overrides its
 * bidding-token and app-open load hooks. Neither hook reads its arguments.
 */
package vungle.mediation

import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.vungle.ads.AdConfig
import vungle.mediation.base.VungleAppOpenAdBase
import vungle.mediation.loader.VungleAdLoader

class VungleAppOpenAdFactory(
    loadCallback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
    vungleAppOpenAdLoader: VungleAdLoader
) : VungleAppOpenAdBase(
    loadCallback,
    vungleAppOpenAdLoader
) {

    /**
     * Returns null for every configuration, so no bidding token is produced.
     */
    override fun getBiddingToken(mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration): String? {
        return null
    }

    override fun loadAppOpenAd(adConfig: AdConfig, mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration) {
    }
}
