package app.adplatform

import app.consent.AdmobUmpManager
import ads.analytics.AdEventTracker

/**
 * Host của ad platform: cung cấp consent manager, callback và nhận placement.
 */
interface AdPlatformListener {
    val platform: AdmobUmpManager?
    val callback: AdEventTracker.AdEventListener?
    /**
     * Receives the placement the host should use. Null is allowed.
     */
    fun setPlacement(placement: String?)
}
