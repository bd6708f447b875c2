package ad.model

/**
 * A reward the user earned from a rewarded ad: the network's reward type and amount, with the
 * placement it was shown at and the network that filled it.
 */
data class AdEarnedReward(
    val type: String,
    val amount: Int,
    val placement: String,
    val networkName: String,
)
