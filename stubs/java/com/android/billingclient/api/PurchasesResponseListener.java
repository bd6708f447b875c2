// Stand-in for com.android.billingclient.api.PurchasesResponseListener (Play Billing Library,
// which can't be had here).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
