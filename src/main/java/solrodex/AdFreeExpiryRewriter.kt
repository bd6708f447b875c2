/*
 * Gives an expiry to ad-free entitlements that have none. It reads the day count from the
 * entitlement id and adds it to the purchase time; every other bean is returned unchanged.
 */
package solrodex

import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsBean
import java.util.regex.Pattern
import kotlin.time.Duration.Companion.days

class AdFreeExpiryRewriter : EntitlementRewriter {

    private val pattern by lazy {
        Pattern.compile(REGEX)
    }

    override fun rewrite(origin: EntitlementsBean): EntitlementsBean {
        // Only beans that are ad-free and have an expiresDateMs of 0 are rewritten.
        return if (origin.expiresDateMs == 0L && origin.isAdFree()) {
            val matcher = pattern.matcher(origin.entitlementId)
            if (matcher.matches()) {
                // toIntOrNull gives null for a digit run too large for Int, which leaves the bean
                // unchanged.
                val dayCount = matcher.group(1)?.toIntOrNull()
                if (dayCount != null) {
                    // For example, a 30 in the id gives purchaseDateMs plus 2,592,000,000 ms.
                    origin.copy(expiresDateMs = origin.purchaseDateMs + dayCount.days.inWholeMilliseconds)
                        .ensureServeExpired()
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
         * The id must end right after the digits, an optional underscore, and an optional sub or
         * subscription suffix.
         */
        private const val REGEX =
            "^vidma_vip_(?:master_)?(?:android_)?(?:visa_)?(?:test_)?default(?:_revenuecat)?_(\\d+)_?(?:sub(?:scription)?)?$"
    }
}
