/*
 * Holds the download-to-album preference as LiveData seeded from shared preferences, and writes
 * changes back to both. Below Android 10, turning it on first checks the first two permissions in
 * MediaStorageCompat.storagePermissions and refuses when any of them is not granted.
 * setDefaultLocation applies a value only when no choice has been stored yet.
 */
package downloader.settings

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.download.analytics.MediaStorageCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

class AlbumSettings(val context: Context) {
    val context1 = context
    val downloadToAlbum = MutableLiveData<Boolean>(context1.getSharedPreferences(SharedPreferences, 0).getBoolean(DownloadToAlbumKey, false))

    fun setDownloadToAlbum(v: Boolean): Boolean {
        // Before Android 10, writing to the album needs the storage permissions
        if (v && Build.VERSION.SDK_INT < 29) {
            val permissions = MediaStorageCompat.storagePermissions.take(2);
            var has = true;
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(this.context1, permission) != PackageManager.PERMISSION_GRANTED) {
                    has = false;
                    break;
                }
            }
            // A refusal publishes false to observers without writing the preference, so the stored
            // value stays as it was, and the method returns false.
            if (!has) {
                this.downloadToAlbum.setValue(false);
                return false;
            }
        }
        this.downloadToAlbum.setValue(v);
        val sp = this.context1.getSharedPreferences(SharedPreferences, 0);
        sp.edit().putBoolean(DownloadToAlbumKey, v).apply();
        return true;
    }

    /** Applies [toAlbum] as the first choice; a choice the user already made is kept. */
    fun setDefaultLocation(toAlbum: Boolean) {
        // Any stored value, true or false, counts as a choice already made.
        if (!context1.getSharedPreferences(SharedPreferences, 0).contains(DownloadToAlbumKey)) {
            setDownloadToAlbum(toAlbum)
        }
    }
    
    companion object {
        const val DownloadToAlbumKey = "download_to_album";
        const val SharedPreferences = "downloader_preferences";
    }
}
