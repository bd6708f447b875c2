/*
 * Reads an advertising ID from the secure system settings table and returns it as an
 * AdvertisingInfo; any failure gives null.
 */
package app.advertising

import advertising.AdvertisingInfo
import android.provider.Settings
import com.synerix.android.appcontext.AppContextHolder
import source.AdvertisingIdSource

class SettingsAdvertisingIdProvider : AdvertisingIdSource {

    override fun fetch(): AdvertisingInfo? {
        return runCatching {
            val adid = Settings.Secure.getString(
                AppContextHolder.context.contentResolver,
                "advertising_id"
            ) ?: ""
            // A missing setting becomes an empty ID, and no tracking flag is read here, so
            // isLimitAdTracking is fixed at false.
            AdvertisingInfo(advertisingId = adid, isLimitAdTracking = false, createdBy = "SecureSettings")
        }.getOrNull()
    }
}
