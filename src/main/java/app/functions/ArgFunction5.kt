package app.functions

import kotlin.coroutines.Continuation

/**
 * 带有 5 个参数，有返回值的抽象函数
 */
fun interface ArgFunction5<in P1, in P2, in P3, in P4, in P5, out R> : Function<R> {
    /**
     * Arguments are passed as Any?, with p5 fixed to a Continuation, whatever P1 to P5 are.
     */
    operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Continuation<Any?>): Any?
}
