/*
 * Same collection path, with mode 1, and it suspends until cancelled because a shared flow never
 * completes.
 */
package app.eventbus

import androidx.compose.runtime.MutableState

suspend fun collectEventsJob1(
    eventSource: EventSource,
    result: MutableState<Any?>
) {
    val events = ArrayList<Event>()
    val eventBus = eventSource as EventBus
    eventBus.events.collect(EventCollector(events, result, 1))
}
