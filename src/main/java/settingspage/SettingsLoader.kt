/*
 * Fills the settings page's model in one suspend call. The entitlement check runs on the IO
 * dispatcher, and the remaining values are then set on the caller's context, in order.
 */
package settingspage

import androidx.core.app.NotificationManagerCompat
import billing.core.BillingDataSource
import com.synerix.android.downloader.NovaDownloader
import free.video.downloader.converter.music.ui.settings.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fills the settings page's model: paid user, notifications allowed, Wi-Fi only and album sync. */
class SettingsLoader(private val activity: SettingsActivity) {
    suspend fun load() {
        val paid = withContext(Dispatchers.IO) { BillingDataSource.hasEntitlementSafe() }
        // If the binding or its settings model is gone when the check returns, nothing is written.
        val settings = activity.binding?.settings ?: return
        settings.isPaidUserRes.value = paid
        settings.isNotifyEnableRes.value = NotificationManagerCompat.from(activity).areNotificationsEnabled()
        settings.isShowWifiOnlyRes.value = NovaDownloader.wifiOnlyConfig.wifiOnly.value ?: false
        settings.albumLiveData.value = NovaDownloader.getDownloadLocationConfig().downloadToAlbum.value ?: false
    }
}
