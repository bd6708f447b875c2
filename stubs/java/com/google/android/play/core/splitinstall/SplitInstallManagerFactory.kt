// Stand-in for the Play feature delivery SDK (com.google.android.play:feature-delivery), which can't be had here.
// Only the members the app calls; there is no Play Store, so no split is ever installed.
package com.google.android.play.core.splitinstall

import android.content.Context

object SplitInstallManagerFactory {
    @JvmStatic
    fun create(context: Context): SplitInstallManager = SplitInstallManager()
}
