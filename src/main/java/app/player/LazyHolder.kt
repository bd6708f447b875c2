/*
 * Holds a value computed once, on first access, by PointPrefsSupplier(0).
 */
package app.player

object LazyHolder {
    val lazyValue: Lazy<Any?> = lazy { PointPrefsSupplier(0).invoke() }
}
