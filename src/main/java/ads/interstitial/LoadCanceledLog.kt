/*
 * Builds the cancellation log message lazily, so the text is only formatted when invoked.
 */
package ads.interstitial

class LoadCanceledLog(
    val loader: InterstitialLoader,
    val adUnitId: String
) : () -> Any {
    override fun invoke(): Any {
        return "${loader.adType}($adUnitId) loadOnce: canceled."
    }
}
