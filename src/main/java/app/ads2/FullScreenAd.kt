/*
 * Base for a loaded full-screen ad whose show state and reporting details live in its content
 * callback. The loader installs that callback after load. Until then, and after destroy clears it,
 * isCustomAdEnabled is false and the three setters do nothing.
 */
package app.ads2

import ad.provider.AdFormat
import ad.provider.AdType
import ads.AdPlacement
import app.adplatform.AdPlatformBase
import com.google.android.gms.ads.FullScreenContentCallback
import ad.model.AdValue2

abstract class FullScreenAd(
    type: AdType, placementId: String?, name: String?,
    @JvmField val platform: AdPlatformBase
) : AdPlacement(type, placementId.orEmpty(), name.orEmpty()) {
    @JvmField
    var isReady: Boolean = false

    /**
     * Built at construction with the nullable id and name exactly as given, while the superclass
     * receives them with null turned into an empty string.
     */
    @JvmField
    val paidEventListener = PaidEventListener(this, type, placementId, name)

    abstract fun getContentCallback(): FullScreenContentCallback?

    abstract fun setContentCallback(callback: FullScreenCallback?)

    final override val status: AdValue2?
        get() = null

    final override fun isCustomAdEnabled() = (getContentCallback() as? FullScreenCallback)?.showing == true

    final override fun destroy() {
        setContentCallback(null)
    }

    fun setAdSource(adSource: AdFormat) {
        (getContentCallback() as? FullScreenCallback)?.source = adSource
    }

    fun setPlacement(placement: String) {
        (getContentCallback() as? FullScreenCallback)?.placement = placement
    }

    fun setExtra(extra: String) {
        (getContentCallback() as? FullScreenCallback)?.extra = extra
    }
}
