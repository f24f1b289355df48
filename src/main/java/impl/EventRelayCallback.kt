package impl

/** Registered on the relay's source by NymphApplication; forwards each event to the relay. */
class EventRelayCallback(private val relay: EventRelayImpl) {
    fun onEvent(name: String, values: Map<String, Any?>) = relay.relay(name, values)
}
