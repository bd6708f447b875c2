// Stand-in for com.android.billingclient.api.BillingClientStateListener (Play Billing Library,
// which can't be had here).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
