// Part of the Play Billing stand-in (the real library can't be had here); not a class of the real
// library. It holds the purchases the stand-in BillingClient reports. It starts empty, and only a
// test's own call adds one.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingStandIn {
    private static final List<Purchase> inapp = new ArrayList<>();
    private static final List<Purchase> subs = new ArrayList<>();

    private BillingStandIn() {
    }

    /** For tests only: the account now owns purchase, of productType (BillingClient.ProductType). */
    public static synchronized void addPurchaseForTest(String productType, Purchase purchase) {
        listOf(productType).add(purchase);
    }

    /** For tests only: the account owns nothing again. */
    public static synchronized void clearPurchasesForTest() {
        inapp.clear();
        subs.clear();
    }

    static synchronized List<Purchase> purchases(String productType) {
        return new ArrayList<>(listOf(productType));
    }

    /** Marks the held purchase with this token acknowledged; false when none holds it. */
    static synchronized boolean acknowledge(String purchaseToken) {
        for (List<Purchase> list : lists()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPurchaseToken().equals(purchaseToken)) {
                    list.set(i, list.get(i).acknowledged());
                    return true;
                }
            }
        }
        return false;
    }

    /** Drops the held purchase with this token; false when none holds it. */
    static synchronized boolean consume(String purchaseToken) {
        for (List<Purchase> list : lists()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPurchaseToken().equals(purchaseToken)) {
                    list.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    private static List<Purchase> listOf(String productType) {
        return BillingClient.ProductType.SUBS.equals(productType) ? subs : inapp;
    }

    private static List<List<Purchase>> lists() {
        List<List<Purchase>> lists = new ArrayList<>();
        lists.add(inapp);
        lists.add(subs);
        return lists;
    }
}
