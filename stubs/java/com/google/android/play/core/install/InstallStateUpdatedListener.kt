// Stand-in for the Play in-app update SDK (com.google.android.play:app-update), which can't be had here.
// Only the members the app calls; no install ever runs, so it is never called.
package com.google.android.play.core.install

fun interface InstallStateUpdatedListener {
    fun onStateUpdate(state: InstallState)
}
