package app.lifecycle

/**
 * Something a BaseActivity releases when it goes away. The activity calls [onDispose] only while
 * [disposed] is false and then sets it, so each one is released once.
 */
abstract class Disposable {
    var disposed: Boolean = false

    abstract fun onDispose()
}
