/*
 * Exposes the wifi-only download preference as LiveData, read once from the same preferences file
 * AlbumSettings uses, defaulting to false.
 */
package downloader.settings

import android.content.Context
import androidx.lifecycle.MutableLiveData

class WifiSettings(val context: Context) {
    val wifiOnly = MutableLiveData<Boolean>((context.getSharedPreferences(SharedPreferences, 0).getBoolean(KeyWifiOnly, false)))
    
    companion object {
        const val KeyWifiOnly = "wifi_only";
        const val SharedPreferences = "downloader_preferences";
    }
}
