/*
 * Broadcasts events only to collectors present at emit time, so with none the event is lost. A
 * slow collector keeps at most 16 pending events, and the oldest is dropped first.
 */
package app.eventbus

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class EventBus : EventSource {
    val events = MutableSharedFlow<Event>(
        replay = 0, // Don't replay old events to new collectors
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    suspend fun emitEvent(event: Event) {
        events.emit(event)
    }

    // Non-suspending version
    fun tryEmitEvent(event: Event) {
        // With DROP_OLDEST the buffer never blocks, so tryEmit never waits, and its Boolean result
        // is ignored here.
        events.tryEmit(event)
    }
}
