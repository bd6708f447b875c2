/*
 * Resumption object for the data source's newBillingFlowParamsBuilder. On resume it stores the
 * result, sets the sign bit of label and calls newBillingFlowParamsBuilder again with itself as
 * the only argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package billing.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class NewBillingFlowParamsBuilderContinuation(val dataSource: BillingDataSource, completion: Continuation<Any?>?): ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return dataSource.newBillingFlowParamsBuilder(this)
    }
}
