package app.functions

/**
 * 带有 6 个参数，有返回值的抽象函数
 */
interface ArgFunction6<in P1, in P2, in P3, in P4, in P5, in P6, out R> : Function<R>
