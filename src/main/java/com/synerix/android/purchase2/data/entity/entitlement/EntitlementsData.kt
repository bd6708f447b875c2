package com.synerix.android.purchase2.data.entity.entitlement

/**
 * The entitlement server's answer for one user id; entitlements may be missing from the JSON.
 */
data class EntitlementsData(
    val entitlements: List<EntitlementsBean>?,
)
