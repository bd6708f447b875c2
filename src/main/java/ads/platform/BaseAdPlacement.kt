/*
 * An abstract base for ad placements that are drawn into view groups supplied by the caller. It
 * makes validity and both standalone show paths final, so showInContainer is the only display
 * route left for subclasses to implement.
 */
package ads.platform

import ad.provider.AdType
import ad.provider.BaseAd
import android.view.ViewGroup
import app.adplatform.AdPlatformBase
import java.lang.ref.WeakReference

abstract class BaseAdPlacement(
    adType: AdType,
    adUnitId: String,
    val platformImpl: AdPlatformBase
) : BaseAd(
    adType = adType, adUnitId = adUnitId, networkName = ""
) {

    /**
     * These are held as weak references, so a container or tracked object here does not keep a
     * closed screen alive.
     */
    val viewContainers = HashSet<WeakReference<ViewGroup>>()
    val trackedObjects = HashSet<WeakReference<Any>>()

    /**
     * This is final and always returns true, so no subclass can report the placement as invalid.
     */
    final override fun isValid(): Boolean {
        return true
    }

    /**
     * Like presentAd below, this is final and always returns false.
     */
    final override fun show(placement: String): Boolean {
        return false
    }

    final override fun presentAd(placement: String): Boolean {
        return false
    }

    abstract fun showInContainer(viewGroup: ViewGroup, entryType: String): Boolean
}
