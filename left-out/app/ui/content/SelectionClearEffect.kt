/*
 * Sends the pending selection to the event bus as either a multi-selection or a single-selection
 * event, depending on emitMultiSelection, then clears it.
 */
package app.ui.content

import app.eventbus.EventBus
import app.eventbus.EventSource
import app.eventbus.MultiSelectionEvent
import app.eventbus.PendingSelection
import app.eventbus.SingleSelectionEvent
import runtime.MutableValue

/**
 * Emits a [MultiSelectionEvent] or a [SingleSelectionEvent] for the pending selection,
 * then clears the pending selection.
 */
class SelectionClearEffect(
    val pagerState: MutableValue<PendingSelection?>,
    val emitMultiSelection: Boolean,
    val eventBus: EventBus?,
) {
    /**
     * With no pending selection nothing is emitted and the value stays null.
     */
    suspend fun run(scope: kotlinx.coroutines.CoroutineScope) {
        val id = pagerState.value
        if (id != null) {
            val event: EventSource = if (emitMultiSelection) MultiSelectionEvent(id) else SingleSelectionEvent(id)
            eventBus?.emitEvent(event)
            // Clearing happens even when eventBus is null, so a later run does not send the same
            // selection again.
            pagerState.value = null
        }
    }
}
