package impl

import api.EventRelay
import attribution.AttributionTracker
import co.touchlab.kermit.Logger

/**
 * Events sent here go through [source]; once NymphApplication has registered the callback, each
 * one reaches the attribution tracker. [relayed] counts what went through.
 */
class EventRelayImpl(private val attributionTracker: AttributionTracker) : EventRelay {

    val source = EventSource()

    @Volatile
    var relayed: Int = 0
        private set

    override fun send(name: String, values: Map<String, Any?>) = source.send(name, values)

    fun relay(name: String, values: Map<String, Any?>) {
        Logger.d("EventRelay: $name $values")
        attributionTracker.trackEvent(name, values)
        synchronized(this) { relayed++ }
    }
}
