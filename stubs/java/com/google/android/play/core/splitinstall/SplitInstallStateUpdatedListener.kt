// Stand-in for the Play feature delivery SDK (com.google.android.play:feature-delivery), which can't be had here.
// Only the members the app calls; no install ever runs, so it is never called.
package com.google.android.play.core.splitinstall

fun interface SplitInstallStateUpdatedListener {
    fun onStateUpdate(state: SplitInstallSessionState)
}

class SplitInstallSessionState
