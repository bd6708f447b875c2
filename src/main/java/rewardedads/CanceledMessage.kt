/*
 * Builds the log text for a cancelled load, naming the ad type and placement.
 */
package rewardedads

class CanceledMessage(
    private val loader: RewardedLoader,
    private val placement: String
) : () -> String {
    override fun invoke(): String {
        return "${loader.adType}($placement) loadOnce: canceled."
    }
}
