// Stand-in for the Play in-app update SDK (com.google.android.play:app-update), which can't be had here.
// Only the members the app calls; it always answers "no update available".
package com.google.android.play.core.appupdate

class AppUpdateInfo {
    /** UpdateAvailability.UPDATE_NOT_AVAILABLE. */
    fun updateAvailability(): Int = 1

    /** No update, so no staleness is known. */
    fun clientVersionStalenessDays(): Int? = null

    fun updatePriority(): Int = 0

    /** No update type is allowed when no update is available. */
    fun isUpdateTypeAllowed(appUpdateType: Int): Boolean = false
}
