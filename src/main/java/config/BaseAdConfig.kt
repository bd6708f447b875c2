package config

import ad.provider.AdConfig2

/**
 * The ad units a platform loads, keyed by ad unit id.
 */
abstract class BaseAdConfig {
    abstract fun getAdUnits(): Map<String, AdConfig2>
}
