package app.functions

/**
 * 带有 9 个参数，有返回值的抽象函数
 */
interface ArgFunction9<
        in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, out R,
        > :Function<R>
