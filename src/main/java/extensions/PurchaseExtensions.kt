package extensions

import com.android.billingclient.api.Purchase

/** The account id the purchase was made under, or null when it carries none. */
fun Purchase.accountId(): String? = accountIdentifiers?.obfuscatedAccountId
