/*
 * Holds one shared EmptyContinuation instance, created once with the object.
 */
package app.util.coroutine

object Defaults {
    @JvmField
    val defaults: EmptyContinuation<Any> = EmptyContinuation<Any>()
}
