@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // the stdlib's own continuation base and Result check

package Jc

import kotlin.throwOnFailure
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Like b_2, but keeps a coroutine context; the resumed value passes through unchanged.
 */
internal class c_2(
    completion: Continuation<Any?>,
    context: CoroutineContext?
) : ContinuationImpl(completion, context) {

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Internal check for failure
        result.throwOnFailure()
        return result.getOrNull()
    }
}
