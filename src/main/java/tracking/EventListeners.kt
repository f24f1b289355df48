package tracking

import java.util.concurrent.CopyOnWriteArrayList

/** Listeners of one kind of event; [emit] hands an event to each, in the order they were added. */
class EventListeners<T> {
    private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

    fun addListener(listener: (T) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (T) -> Unit) {
        listeners.remove(listener)
    }

    fun emit(event: T) {
        for (listener in listeners) listener(event)
    }
}
