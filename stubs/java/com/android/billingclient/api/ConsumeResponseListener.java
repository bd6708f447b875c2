// Stand-in for com.android.billingclient.api.ConsumeResponseListener (Play Billing Library, which
// can't be had here).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
