/*
 * Resumption object for the data source's suspending launchBillingFlow. On resume it stores the
 * result and sets the sign bit of label. It then calls launchBillingFlow again with null arguments
 * and itself, and itself carries that result, the label and the activity and purchase fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package billing.core

import android.app.Activity
import com.synerix.android.purchase2.data.entity.product.SkuDetailsWrapper
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LaunchBillingFlowContinuation(val dataSource: BillingDataSource, completion: Continuation<Any?>?): ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    var activity: Activity? = null
    var purchase: SkuDetailsWrapper? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return dataSource.launchBillingFlow(null, null, null, this)
    }
}
