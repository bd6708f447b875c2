/*
 * Holds one replaceable reward video handler, which stays null until assigned.
 */
package ads.mintegral

import com.mbridge.msdk.out.MBRewardVideoHandler

class RewardVideoHolder {
    var rewardVideoHandler: MBRewardVideoHandler? = null
}
