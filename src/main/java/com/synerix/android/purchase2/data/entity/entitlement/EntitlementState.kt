package com.synerix.android.purchase2.data.entity.entitlement

/**
 * Unset until the first entitlement data is loaded.
 */
enum class EntitlementState {
    Unset, Vip, NonVip
}
