/*
 * Formats Play Billing results for logs and checks them for success, mapping known response codes
 * to their constant names.
 */
@file:JvmName("ResponseCodes")

package app.billing.util

import com.android.billingclient.api.BillingResult

internal fun BillingResult.describe(): String {
    return "debugMessage=\"$debugMessage\", code=${codeName(responseCode)}"
}

internal fun BillingResult.isSuccess(): Boolean {
    return responseCode == 0
}

fun codeName(code: Int): String = when (code) {
    -3 -> "SERVICE_TIMEOUT"
    -2 -> "FEATURE_NOT_SUPPORTED"
    0 -> "OK"
    1 -> "USER_CANCELED"
    2 -> "SERVICE_UNAVAILABLE"
    3 -> "BILLING_UNAVAILABLE"
    4 -> "ITEM_UNAVAILABLE"
    5 -> "DEVELOPER_ERROR"
    6 -> "ERROR"
    7 -> "ITEM_ALREADY_OWNED"
    8 -> "ITEM_NOT_OWNED"
    else -> "BillingResponseCode_$code"
}
