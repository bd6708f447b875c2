/*
 * Holds a rewarded ad's source, ids and earned reward, and when invoked returns the log line
 * source(placementId)(adapterName)(instanceId) onUserEarnedReward: followed by the reward.
 */
package ad.listener;

import app.background.TextBuilder;

import ad.provider.AdType;

import app.functions.NullaryFunction;

import ad.model.AdEarnedReward;

public final class UserEarnedRewardLog implements NullaryFunction {

	public final AdType source;
	public final String placementId;
	public final String adapterName;
	public final String instanceId;
	public final AdEarnedReward reward;

	public UserEarnedRewardLog(
		AdType source,
		String placementId,
		String adapterName,
		String instanceId,
		AdEarnedReward reward
	) {
		this.source = source;
		this.placementId = placementId;
		this.adapterName = adapterName;
		this.instanceId = instanceId;
		this.reward = reward;
	}

	@Override
	public Object invoke() {
		// The reward is appended through its toString, so its format decides how the tail of the
		// line reads, and null prints "null".
		return TextBuilder.concatFive(source, "(", placementId, ")(", adapterName).append(")(")
			.append(instanceId)
			.append(") onUserEarnedReward: ")
			.append(reward)
			.toString();
	}
}
