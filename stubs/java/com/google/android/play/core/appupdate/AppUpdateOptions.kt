// Stand-in for the Play in-app update SDK (com.google.android.play:app-update), which can't be had here.
// Only the members the app calls.
package com.google.android.play.core.appupdate

class AppUpdateOptions private constructor(val updateType: Int) {
    class Builder internal constructor(private val updateType: Int) {
        fun build(): AppUpdateOptions = AppUpdateOptions(updateType)
    }

    companion object {
        @JvmStatic
        fun newBuilder(appUpdateType: Int): Builder = Builder(appUpdateType)
    }
}
