// Stand-in for com.android.billingclient.api.PurchasesUpdatedListener (Play Billing Library,
// which can't be had here). purchases may be null.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
