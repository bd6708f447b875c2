// Stand-in for com.android.billingclient.api.AccountIdentifiers (Play Billing Library, which can't
// be had here): the obfuscated account id a purchase was made under.
package com.android.billingclient.api;

public final class AccountIdentifiers {
    private final String obfuscatedAccountId;

    AccountIdentifiers(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }
}
