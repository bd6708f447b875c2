/*
 * Each call makes one app-open load by suspending until the AdLoadCallback installed on the
 * MaxAppOpenAd resumes the coroutine with a wrapper or an exception.
 */
package ads.appopen

import ad.provider.AdLoader2
import ad.provider.AdType
import android.content.Context
import app.adplatform.AdPlatformBase
import com.applovin.mediation.ads.MaxAppOpenAd
import kotlinx.coroutines.suspendCancellableCoroutine

class AppOpenLoader(
    platform: AdPlatformBase,
    val adType: AdType,
    val maxAppOpenAd: MaxAppOpenAd
) :
    AdLoader2<MaxAppOpenWrapper>(
        platform, adType
    ) {
    override suspend fun loadOnce(context: Context, adUnitId: String, placement: String): MaxAppOpenWrapper =
        suspendCancellableCoroutine { con ->
            maxAppOpenAd.setListener(AdLoadCallback(con, adUnitId, this, placement))
            // The listener is set on the line above, before the load starts.
            maxAppOpenAd.loadAd()
            // Cancelling only writes a log entry and does not stop the ad object's load.
            con.invokeOnCancellation(LoadCancelHandler(this, adUnitId))
        }
}
