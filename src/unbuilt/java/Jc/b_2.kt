package Jc

import Ec.throwOnFailure
import kotlin.coroutines.Continuation
import Kc.RestrictedContinuationImpl

internal class b_2(completion: Continuation<Any?>) : RestrictedContinuationImpl(completion) {

    /**
     * A failure carried in result is rethrown; otherwise the value passes through unchanged.
     */
    override fun invokeSuspend(result: Any?): Any? {
        throwOnFailure(result)
        return result
    }
}
