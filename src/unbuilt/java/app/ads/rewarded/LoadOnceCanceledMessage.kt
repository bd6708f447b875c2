/*
 * Builds, only when invoked, the log text for a canceled one-shot rewarded ad load.
 */
package app.ads.rewarded

class LoadOnceCanceledMessage(
    private val adPlacement: RewardedAdLoader,
    private val placement: String
) : () -> String {
    override fun invoke(): String {
        return "${adPlacement.adType}(" + placement + ") loadOnce: canceled."
    }
}
