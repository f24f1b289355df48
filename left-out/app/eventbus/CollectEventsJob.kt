/*
 * Feeds every event from the bus into a new EventCollector with mode 0 and a fresh list.
 */
package app.eventbus

import androidx.compose.runtime.MutableState

suspend fun collectEventsJob(
    eventSource: EventSource,
    target: MutableState<Any?>
) {
    val events = ArrayList<Event>()
    // Throws ClassCastException for any EventSource that is not an EventBus.
    val eventBus = eventSource as EventBus
    eventBus.events.collect(EventCollector(events, target, 0))
}
