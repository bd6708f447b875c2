/*
 * Holds a receipt check outcome: a confirmation flag plus optional receipt data.
 */
package com.synerix.android.purchase2.data.entity.receipt

import androidx.annotation.Keep

@Keep
data class ReceiptCheckResult(
    val receiptConfirmed: Boolean,
    val data: ReceiptData?,
)
