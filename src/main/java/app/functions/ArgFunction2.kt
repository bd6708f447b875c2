/*
 * Callable mapping two arguments to a result, with call syntax.
 */
package app.functions

/**
 * 带有 2 个参数，有返回值的抽象函数
 */
fun interface ArgFunction2<in P1, in P2, out R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
