// Stand-in for com.applovin.mediation.MaxReward (AppLovin MAX SDK, not served here): the reward a
// rewarded ad reports once it has been watched.
package com.applovin.mediation;

public class MaxReward {
    private final String label;
    private final int amount;

    public MaxReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }

    public String getLabel() {
        return label;
    }

    public int getAmount() {
        return amount;
    }
}
