/*
 * Adds nothing to AdEventTracker and only passes its constructor arguments through.
 */
package app.ads.nativead

import ad.provider.AdType
import app.adplatform.AdPlatformBase

class DefaultAdEventTracker(
    adType: AdType,
    adUnitId: String,
    platform: AdPlatformBase,
) : AdEventTracker(adType, adUnitId, platform)
