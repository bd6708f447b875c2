/*
 * Passes an entitlement through adjustExpiredTime and then through each rewriter in order, with
 * each one receiving the previous result. It logs the bean before and after.
 */
package solrodex

import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsBean
import app.core.AppRegistry

class SolroDexChain(rewriterList: List<EntitlementRewriter>) {

    private val rewriters = listOf(
        DefaultExpiryRewriter(),
        AdFreeExpiryRewriter()
    )

    /**
     * The two built-in rewriters come first. A supplied rewriter of the same class as an earlier
     * one is dropped, so only the first of each class runs.
     */
    private val externalRewriters: List<EntitlementRewriter> by lazy {
        (rewriters + rewriterList).distinctBy { it::class }
    }

    fun rewrite(originBean: EntitlementsBean): EntitlementsBean {
        val startBean = originBean.adjustExpiredTime()
        var result = startBean
        externalRewriters.forEach {
            result = it.rewrite(result)
        }
        AppRegistry.analyticsTracker.value?.log { "rewrite: $startBean -> $result" }
        return result
    }

}
