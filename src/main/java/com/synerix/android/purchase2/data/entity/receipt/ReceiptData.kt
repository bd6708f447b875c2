package com.synerix.android.purchase2.data.entity.receipt

import androidx.annotation.Keep
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsBean

/**
 * The purchase server's answer to a receipt check: whether the receipt is valid and the
 * entitlements it grants; either may be missing from the JSON.
 */
@Keep
data class ReceiptData(
    val is_valid: Boolean?,
    val entitlements: List<EntitlementsBean>?,
)
