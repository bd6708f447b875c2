/*
 * Callback that BaseActivity calls while releasing its resources, after which it drops the
 * registration.
 */
package app.base

interface Destroyable {
    fun onDestroy()
}
