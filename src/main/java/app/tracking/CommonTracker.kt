package app.tracking

/** Analytics events with their parameters, as the view models and the realtime sync send them. */
interface CommonTracker {
    fun trackEvent(eventName: String, parameters: Map<String, Any?>)
}
