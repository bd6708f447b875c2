/*
 * Key-value state seeded from a copy of the initial map.
 */
package state

import kotlinx.coroutines.flow.MutableStateFlow

class StateStore(initialState: Map<String, Any?>) {
    val values: MutableMap<String, Any?> = initialState.toMutableMap()

    val stateFlows = mutableMapOf<String, Any?>()
    val observers = mutableMapOf<String, Any?>()
    val listeners = mutableMapOf<String, Any?>()
    val accessor = StateAccessor(this)

    /**
     * Updates the value, then any observers or listeners flow for the key; a non-flow entry there
     * throws ClassCastException.
     */
    fun put(value: Any?, key: String) {
        values[key] = value
        (observers[key] as MutableStateFlow<Any?>?)?.value = value
        (listeners[key] as MutableStateFlow<Any?>?)?.value = value
    }
}
