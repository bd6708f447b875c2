/*
 * Abstracts a suspending lookup of a user's entitlements by user id, which EntitlementSource
 * implements.
 */
package com.synerix.android.purchase2.data.repo.entitlement

import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsData

interface IEntitlementSource {
    suspend fun queryEntitlements(userId: String): EntitlementsData
}
