package app.analytics

/** Product analytics: who the user is and what they do. */
interface AnalyticsTracker {
    fun setUserId(userId: String)

    fun track(event: String)

    /** An event with its parameters. */
    fun trackEvent(eventName: String, parameters: Map<String, Any?>)

    /** Forgets the user and what was tracked (on logout). */
    fun flushEvents()
}
