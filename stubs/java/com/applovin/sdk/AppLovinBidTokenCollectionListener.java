// Stand-in for com.applovin.sdk.AppLovinBidTokenCollectionListener (AppLovin MAX SDK, not served here):
// hears the result of a bid token request. The stand-in SDK collects no tokens.
package com.applovin.sdk;

public interface AppLovinBidTokenCollectionListener {
    void onBidTokenCollected(String bidToken);

    void onBidTokenCollectionFailed(String errorMessage);
}
