package com.synerix.android.purchase2.data.entity.entitlement

/**
 * The entitlements known now (extra ones first, then stored ones, newest purchase first) and the
 * loaded products (SkuDetailsWrapper items; only counted here). Only a valid ad-free entitlement
 * makes the user VIP.
 */
data class EntitlementDataWrapper(
    val entitlements: List<EntitlementsBean>,
    val products: List<Any> = emptyList(),
) {

    private val vipEntitlements: List<EntitlementsBean>
        get() = entitlements.filter { it.isValid() && it.isAdFree() }

    fun hasEntitlement(): Boolean = vipEntitlements.isNotEmpty()

    /**
     * The first VIP entitlement in list order, or null.
     */
    fun findTopLevelEntitlement(): EntitlementsBean? = vipEntitlements.firstOrNull()

    /**
     * The VIP entitlement that lasts longest; one without expiry (0) outlasts all. Null without VIP.
     */
    fun getLongestEntitlement(): EntitlementsBean? =
        vipEntitlements.maxByOrNull { if (it.expiresDateMs == 0L) Long.MAX_VALUE else it.expiresDateMs }

    fun getDebugMessage(): String =
        "hasEntitlement=${hasEntitlement()}, entitlements=" +
            entitlements.joinToString(prefix = "[", postfix = "]") {
                "${it.entitlementId}(${it.productIdentifier}, expires=${it.expiresDateMs}, valid=${it.isValid()})"
            } + ", products=${products.size}"
}
