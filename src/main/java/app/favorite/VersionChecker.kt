/*
 * Turns the outcome of a version check into search-bar visibility. On a result, it stores whether
 * the version is released under "show_search_bar" in the "common_sp" preferences and then posts
 * that same flag to SearchBarState. On an error, it posts true without storing anything, so the
 * bar still shows. Both paths log only when CdnUrlResolver.enabled is set.
 */
package app.favorite

import android.util.Log
import app.util3.CdnUrlResolver
import free.video.downloader.converter.music.main.MainActivity

class VersionChecker(val activity: MainActivity) {

    fun onVersionResult(remoteVersion: String, localVersion: String, isReleased: Boolean) {
        val message = "本地版本号:$localVersion，\n线上版本号$remoteVersion，\n当前版本是否发布=$isReleased"
        if (CdnUrlResolver.enabled) {
            Log.d("Nova::", message)
        }

        activity.getSharedPreferences("common_sp", 0)
            .edit()
            .putBoolean("show_search_bar", isReleased)
            .apply()

        if (isReleased) {
            SearchBarState.searchBarVisible.postValue(true)
        } else {
            SearchBarState.searchBarVisible.postValue(false)
        }
    }

    fun onError(e: Exception) {
        if (CdnUrlResolver.enabled) {
            Log.e("Nova::", "okhttp isVersionOnline error", e)
        }
        SearchBarState.searchBarVisible.postValue(true)
    }
}
