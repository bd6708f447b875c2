// Stand-in for the Play Integrity SDK (com.google.android.play:integrity), which can't be had here.
// Only the members the app calls.
package com.google.android.play.core.integrity

import android.content.Context

object IntegrityManagerFactory {
    @JvmStatic
    fun create(context: Context): IntegrityManager = IntegrityManager()
}
