/*
 * Callable taking no arguments that returns R, invoked as f().
 */
package app.functions

/**
 * 表示无参数的 Function。
 */
fun interface NullaryFunction<out R> : Function<R> {
    operator fun invoke(): R
}
