/*
 * Holds one process-wide event stream; new collectors get up to 100 past events, and overflow
 * drops the oldest instead of suspending emitters.
 */
package app.events

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object SharedEvents {
    val eventFlow = MutableSharedFlow<Event>(
        replay = 100,
        extraBufferCapacity = 4,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val events = eventFlow.asSharedFlow()
}
