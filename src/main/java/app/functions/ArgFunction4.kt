package app.functions

/**
 * 带有 4 个参数，有返回值的抽象函数
 */
interface ArgFunction4<in P1, in P2, in P3, in P4, out R> : Function<R>
