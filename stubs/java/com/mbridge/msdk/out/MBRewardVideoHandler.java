// Stand-in for com.mbridge.msdk.out.MBRewardVideoHandler (Mintegral SDK, not served here). The app
// only holds a reference to one and calls none of its members, so the stand-in has none.
package com.mbridge.msdk.out;

public class MBRewardVideoHandler {
}
