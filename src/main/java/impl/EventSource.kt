package impl

import java.util.concurrent.CopyOnWriteArrayList

/** Where app events enter; each registered callback receives every event sent after it registered. */
class EventSource {
    private val callbacks = CopyOnWriteArrayList<EventRelayCallback>()

    fun register(callback: EventRelayCallback) {
        callbacks.add(callback)
    }

    fun unregister(callback: EventRelayCallback) {
        callbacks.remove(callback)
    }

    fun send(name: String, values: Map<String, Any?>) {
        for (callback in callbacks) callback.onEvent(name, values)
    }
}
