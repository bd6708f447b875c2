/*
 * Holds a saved-state registry's fields for owner. performAttach throws IllegalStateException
 * unless owner.lifecycle.b() equals l_2.b_2.INITIALIZED, and fails its check if already attached.
 */
package app.savedstate

import android.os.Bundle
import androidx.lifecycle.l_2
import app.registry.RegistryOwner
import media.gif.ComponentList
import app.webdownload.SwitchAction

class SavedStateController(
    val owner: RegistryOwner,
    val initializer: SwitchAction,
) {
    var attached = false
    var restoredState: Bundle? = null
    var restored = false
    val components = ComponentList()
    val providers: LinkedHashMap<Any?, Any?> = LinkedHashMap()
    var restoreAllowed = true

    fun performAttach() {
        if (owner.lifecycle.b() != l_2.b_2.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")
        }
        check(!attached) { "SavedStateRegistry was already attached." }
        initializer.invoke()
        owner.lifecycle.a(SavedStateObserver(this))
        // Set last, so if initializer or the lifecycle call throws, attached stays false and the
        // attach can be retried.
        attached = true
    }
}
