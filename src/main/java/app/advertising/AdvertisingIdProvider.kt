/*
 * Reads the advertising ID through Google Play services and wraps it as an AdvertisingInfo marked
 * with its source.
 */
package app.advertising

import advertising.AdvertisingInfo
import com.synerix.android.appcontext.AppContextHolder
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import source.AdvertisingIdSource

class AdvertisingIdProvider : AdvertisingIdSource {

    override fun fetch(): AdvertisingInfo? {
        // runCatching with getOrNull turns any exception from the lookup into a null result rather
        // than a throw.
        return runCatching {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(AppContextHolder.context)
            AdvertisingInfo(
                advertisingId = info.id ?: "",
                isLimitAdTracking = info.isLimitAdTrackingEnabled,
                createdBy = "AdvertisingIdClient"
            )
        }.getOrNull()
    }
}
