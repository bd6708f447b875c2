package extensions

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult

/** The first product the purchase was made for, or null when it names none. */
val Purchase.productId: String?
    get() = products.firstOrNull()

/** The purchases a query found, or null when the query did not succeed. */
fun PurchasesResult.purchasesOf(): List<Purchase>? =
    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) purchasesList else null
