/*
 * Enumerates four sources of a VIP status change, each paired with a lowercase string value.
 */
package com.synerix.android.purchase2.data.repo.entitlement

enum class VIPChangeFrom(val value: String) {
    LOCAL("local"),
    LOCAL_GIVE("local_give"),
    SERVER_REFRESH("server_refresh"),
    SERVER_PURCHASE("server_purchase");
}
