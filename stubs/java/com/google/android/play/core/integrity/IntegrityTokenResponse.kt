// Stand-in for the Play Integrity SDK (com.google.android.play:integrity), which can't be had here.
// Only the members the app calls; the stand-in manager never produces one.
package com.google.android.play.core.integrity

abstract class IntegrityTokenResponse {
    abstract fun token(): String
}
