/*
 * Callable mapping three arguments to a result, with call syntax.
 */
package app.functions

/**
 * 带有 3 个参数，有返回值的抽象函数
 */
fun interface ArgFunction3<in P1, in P2, in P3, out R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
