package Jc

import Ec.throwOnFailure
import kotlin.coroutines.Continuation
import Ic.CoroutineContext
import Kc.ContinuationImpl

/**
 * Like b_2, but keeps a coroutine context; the resumed value passes through unchanged.
 */
internal class c_2(
    completion: Continuation<Any?>,
    context: CoroutineContext?
) : ContinuationImpl(completion, context) {

    override fun invokeSuspend(result: Any?): Any? {
        // Internal check for failure
        throwOnFailure(result)
        return result
    }
}
