package app.callback

import ad.provider.AdType
import app.ads.size.ServiceHolder

/**
 * Told each ad type of the platform once ad init has finished; logs it and accepts it.
 */
class AdInitListener(private val kind: Int) : (AdType) -> Boolean {
    override fun invoke(type: AdType): Boolean {
        ServiceHolder.sharedInstance?.invoke()?.i { "ad init finished, type: ${type.name}" }
        return true
    }
}
