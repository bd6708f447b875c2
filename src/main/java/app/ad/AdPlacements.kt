/*
 * Maps placement names to ad unit ids. AdConfig2 fills placementCache while parsing.
 * getPlacementId returns a cached non-blank id, else a default id under Admob, else null.
 */
package app.ad

import ad.AdInitializer
import app.admob.AdmobPlatform
import java.util.HashMap

object AdPlacements {
    val placementLoader = lazy { "ADMOB_APP_OPEN_AD_UNIT_ID" } // app-open unit id, same placeholder style as the native id
    val placementCache = HashMap<String, String>()
    fun getPlacementId(placement: String): String? {
        val id = placementCache[placement]?.takeIf { it.isNotEmpty() }
        if (id != null && !id.isBlank()) {
            return id
        }
        return when (AdInitializer.platform) {
            is AdmobPlatform -> "ADMOB_DEFAULT_AD_UNIT_ID"
            else -> null
        }
    }
}
