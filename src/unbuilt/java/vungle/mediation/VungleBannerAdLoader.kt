/*
 * Supplies the banner load hook for VungleBannerAdBase and hands the load callback and loader to
 * the base unchanged.
 */
package vungle.mediation

import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.vungle.ads.VungleBannerView
import vungle.mediation.base.VungleBannerAdBase
import vungle.mediation.loader.VungleAdLoader

class VungleBannerAdLoader(
    loadCallback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>,
    vungleAdLoader: VungleAdLoader
) : VungleBannerAdBase(loadCallback, vungleAdLoader) {
    override fun loadBannerAd(
        bannerView: VungleBannerView,
        mediationBannerAdConfiguration: MediationBannerAdConfiguration
    ) {
        // Calls load with null and leaves mediationBannerAdConfiguration unused.
        bannerView.load(null)
    }
}
