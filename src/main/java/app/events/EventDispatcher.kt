package app.events

/** Hands each event to every handler, in order (ActionLambda kind 5 dispatches through it). */
class EventDispatcher(private val handlers: List<(DispatchEvent) -> Unit>) {
    fun dispatch(event: DispatchEvent) {
        handlers.forEach { it(event) }
    }
}
