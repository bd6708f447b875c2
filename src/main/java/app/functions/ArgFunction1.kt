/*
 * Callable mapping one argument to a result, with call syntax.
 */
package app.functions

/**
 * 带有 1 个参数，有返回值的抽象函数
 */
fun interface ArgFunction1<in P1, out R> : Function<R> {
    operator fun invoke(p1: P1): R
}
