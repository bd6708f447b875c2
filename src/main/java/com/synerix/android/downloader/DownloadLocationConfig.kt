package com.synerix.android.downloader

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

/**
 * Where finished downloads go: the public album (MediaStore folders) or the app's own download
 * folder. The choice is kept under "download_to_album" in "downloader_preferences".
 */
class DownloadLocationConfig(val context: Context) {

    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    val downloadToAlbum = MutableLiveData(prefs.getBoolean(KEY_DOWNLOAD_TO_ALBUM, false))

    /**
     * Stores the choice. Turning the album on below Android 10 needs the storage permissions;
     * without them nothing is stored and false is returned.
     */
    fun setDownloadToAlbum(toAlbum: Boolean): Boolean {
        if (toAlbum && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val granted = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ).all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
            if (!granted) {
                downloadToAlbum.value = false
                return false
            }
        }
        downloadToAlbum.value = toAlbum
        prefs.edit().putBoolean(KEY_DOWNLOAD_TO_ALBUM, toAlbum).apply()
        return true
    }

    /** Applies [toAlbum] as the first choice; a choice the user already made is kept. */
    fun setDefaultLocation(toAlbum: Boolean) {
        if (!prefs.contains(KEY_DOWNLOAD_TO_ALBUM)) {
            setDownloadToAlbum(toAlbum)
        }
    }

    companion object {
        private const val PREFS = "downloader_preferences"
        private const val KEY_DOWNLOAD_TO_ALBUM = "download_to_album"
    }
}
