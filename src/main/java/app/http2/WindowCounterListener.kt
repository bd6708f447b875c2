/*
 * Contract for being told when a WindowCounter is added or removed; the nested object implements
 * both calls as empty no-ops.
 */
package app.http2

import app.flow.counter.WindowCounter

internal interface WindowCounterListener {

    fun onWindowAdded(windowCounter: WindowCounter?)
    fun onWindowRemoved(windowCounter: WindowCounter)

    object NoOpWindowCounterListener : WindowCounterListener {
        override fun onWindowAdded(windowCounter: WindowCounter?) {}
        override fun onWindowRemoved(windowCounter: WindowCounter) {}
    }
}
