package app.analytics

/** Product analytics: who the user is and what they do. */
interface AnalyticsTracker {
    fun setUserId(userId: String)

    fun track(event: String)
}
