/*
 * Continuation step that hands its result straight back: a failed Result is rethrown via
 * throwOnFailure, and a success returns its value, or null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // the stdlib's own continuation base and Result check

package Jc

import kotlin.throwOnFailure
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

internal class b_2(completion: Continuation<Any?>) : RestrictedContinuationImpl(completion) {

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        return result.getOrNull()
    }
}
