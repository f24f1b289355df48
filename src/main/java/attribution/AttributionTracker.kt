package attribution

/** Install attribution and marketing events (AppsFlyer in production). */
interface AttributionTracker {
    fun trackEvent(name: String, values: Map<String, Any?> = emptyMap())
}
