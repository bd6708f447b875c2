/*
 * Keeps per-table version counters in a StateFlow of IntArray and bumps them with compare-and-set,
 * while also serving loading, dialog and provider callbacks. Each method casts the untyped state
 * to the type it needs, so only methods matching the object passed in succeed. The Int constructor
 * starts every table at version 0.
 */
package tracker

import android.content.Context
import dialog.DialogCallback
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import loading.LoadingCallbacks
import model.ItemModel
import provider.Provider

class TableVersionObserver(
    val state: Any,
) : LoadingCallbacks,
    DialogCallback {

    constructor(tableCount: Int) : this(MutableStateFlow(IntArray(tableCount)))

    override fun onStart() {}

    override fun resetLoading() {
        (state as ItemModel).loading.postValue(false)
    }

    suspend fun subscribeSuspend(call: FlowCollector<IntArray>) {
        (state as MutableStateFlow<IntArray>).collect(call)
    }

    fun incrementTableVersions(tableIds: Set<Int>) {
        // An empty set leaves the flow untouched, so nothing is emitted.
        if (tableIds.isNotEmpty()) {
            val sharedFlow = state as MutableStateFlow<IntArray>
            // A fresh array is built on each try because IntArray equality is identity, so the set
            // value differs and collectors see a change. If another caller swapped the value
            // first, the loop retries. Example: [0,3,1] with ids {1,5} gives [0,4,1]; id 5 is out
            // of range and ignored.
            while (true) {
                val currentVersions = sharedFlow.value
                val nextVersions = IntArray(currentVersions.size)
                currentVersions.indices.forEach { tableId ->
                    nextVersions[tableId] = if (tableId in tableIds) {
                        currentVersions[tableId] + 1
                    } else {
                        currentVersions[tableId]
                    }
                }
                if (sharedFlow.compareAndSet(currentVersions, nextVersions)) {
                    break
                }
            }
        }
    }

    /**
     * Builds an EventStore from the Context that a Provider state supplies, using EventStore's
     * schema version and a fixed name.
     */
    override fun get(): Any {
        val context = (state as Provider<*>).get() as Context
        val schemaVersion = EventStore.SCHEMA_VERSION
        return EventStore(context, schemaVersion, "com.google.android.datatransport.events")
    }
}
