/*
 * Gives an expiry to any entitlement that has none, taking the day count from the entitlement id
 * and adding it to the purchase time. It does not check whether the entitlement is ad-free.
 */
package solrodex

import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsBean
import java.util.regex.Pattern
import kotlin.time.Duration.Companion.days

class DefaultExpiryRewriter : EntitlementRewriter {

    private val pattern by lazy {
        Pattern.compile(REGEX)
    }

    override fun rewrite(origin: EntitlementsBean): EntitlementsBean {
        // Any bean with a zero expiry is a candidate, whether ad-free or not.
        return if (origin.expiresDateMs == 0L) {
            val matcher = pattern.matcher(origin.entitlementId)
            if (matcher.matches()) {
                val dayCount = matcher.group(1)?.toIntOrNull()
                if (dayCount != null) {
                    // Int times Long is computed as a Long, so large day counts do not overflow
                    // Int. For example, 7 gives purchaseDateMs plus 604,800,000 ms.
                    origin.copy(
                        expiresDateMs = dayCount * 1.days.inWholeMilliseconds + origin.purchaseDateMs
                    ).ensureServeExpired()
                } else {
                    origin
                }
            } else {
                origin
            }
        } else {
            origin
        }
    }

    private companion object {
        /**
         * Unlike the ad-free pattern, an underscore must follow the digits, and anything may come
         * after it.
         */
        private const val REGEX =
            "^vidma_vip_(?:master_)?(?:android_)?(?:visa_)?(?:test_)?default(?:_revenuecat)?_(\\d+)_.*$"
    }
}
