/*
 * Builds, only when invoked, the log text for a cancelled interstitial load.
 */
package ads.interstitial2

internal class LoadOnceCanceledMessage(
    private val loader: MaxInterstitialLoader,
    private val placement: String
) : () -> Any {
    override fun invoke(): Any {
        return "${loader.adType}($placement) loadOnce: canceled."
    }
}
