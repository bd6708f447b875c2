/*
 * One step of an entitlement rewrite chain: it returns the bean or a changed copy.
 */
package solrodex

import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsBean

interface EntitlementRewriter {

    fun rewrite(origin: EntitlementsBean): EntitlementsBean

}
