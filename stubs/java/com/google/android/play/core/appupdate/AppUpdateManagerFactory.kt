// Stand-in for the Play in-app update SDK (com.google.android.play:app-update), which can't be had here.
// Only the members the app calls; it always answers "no update available".
package com.google.android.play.core.appupdate

import android.content.Context

object AppUpdateManagerFactory {
    @JvmStatic
    fun create(context: Context): AppUpdateManager = AppUpdateManager()
}
