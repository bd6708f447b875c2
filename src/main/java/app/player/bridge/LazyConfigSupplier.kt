/*
 * Returns a value picked by the constructor's value: a fixed log string, a compiled regular
 * expression, a receipt checker built from billing singletons, or a map of ad configs keyed by
 * unit id. Cases 1 to 3 build a new object on every invoke, since no result is cached here.
 */
package app.player.bridge

import ad.provider.AdConfig2 as AdConfig
import ad.provider.AdType
import app.functions.NullaryFunction
import com.synerix.android.purchase2.data.repo.ServerReceiptChecker
import app.ad.AdPlacements as AdUnitIds
import kotlin.collections.mapOf
import java.util.regex.Pattern

class LazyConfigSupplier(val value: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? {
        return when (value) {
            0 -> "onContextClick"
            // Group 1 captures the digits between ad_free_ and day, so ad_free_30day yields 30.
            1 -> Pattern.compile("ad_free_(\\d+)day")
            // Reads .value of the billing source's tokenBuilder and gson, plus the static
            // analytics config, to build the checker.
            2 -> billing.core.BillingDataSource.getInstance().let { ServerReceiptChecker(it.tokenBuilder.value, it.gson.value, billing.core.BillingDataSource.getAnalyticsConfig()) }
            3 -> {
                // placementLoader.value must hold a String or the casts below throw; it serves as
                // both the map key and the AdConfig id.
                val appOpenId = AdUnitIds.placementLoader
                // Each key equals its AdConfig's id; if the app-open id matches a literal id,
                // mapOf keeps the later pair.
                mapOf(
                    Pair<String, AdConfig>(
                        appOpenId.value as String,
                        AdConfig(appOpenId.value as String, AdType.AppOpen)
                    ), Pair<String, AdConfig>(
                        "NATIVE_AD_UNIT_ID",
                        AdConfig(
                            "NATIVE_AD_UNIT_ID",
                            AdType.Native
                        )
                    ), Pair<String, AdConfig>(
                        "INTERSTITIAL_AD_UNIT_ID",
                        AdConfig(
                            "INTERSTITIAL_AD_UNIT_ID",
                            AdType.Interstitial
                        )
                    )
                )
            }
            4 -> "method->registerComponents"
            5 -> "Update canceled"
            else -> "WebParentTag:: downloadListDialog dismiss: "
        }
    }
}
