package app.analytics2

import android.os.Bundle

/**
 * Sink for analytics events. The log methods take parameters as string key/value maps, and
 * buildEventBundle packs ad revenue fields into an Android Bundle.
 */
interface AnalyticsTracker {

    fun logEventWithParams(eventName: String, paramKey: String, paramValue: String, networkName: String)

    fun setUserId(id: String)

    fun setUserProperty(name: String, value: String)

    fun buildEventBundle(
        adUnitId: String,
        valueMicros: String,
        currencyCode: String,
        precisionType: String,
        sourceUrl: String
    ): Bundle

    fun logPurchase(info: Map<String, String>)

    fun logScreenView(info: Map<String, String>)

    fun logError(info: Map<String, String>)

    fun logInstall(info: Map<String, String>)

    fun logAdImpression(info: Map<String, String>)

    fun logAdRevenue(info: Map<String, String>)

    fun logAdClick(info: Map<String, String>)

    fun logSearch(info: Map<String, String>)

    fun logDownload(info: Map<String, String>)

}
