/*
 * Internal record that links a purchase token and user id to a product and its purchase time;
 * @Keep retains it for reflective access.
 */
package com.synerix.android.purchase2.data.entity.history

import androidx.annotation.Keep

@Keep
internal data class PurchaseHistoryRecordEntity(val purchaseToken: String,
                                                val userId: String,
                                                val purchaseTime: Long,
                                                val productId: String)
