package app.analytics

import app.tracking.NavigationTracker

/** The [NavigationTracker] on the app's analytics (Mixpanel and Firebase). */
class NavigationTrackerImpl(val analyticsTracker: AnalyticsTracker) : NavigationTracker {
    /** A boost paywall opened from [entryPoint] (e.g. "my_profile"). */
    override fun trackPaywall(entryPoint: String) =
        analyticsTracker.trackEvent("boost_paywall_opened", mapOf("entry_point" to entryPoint))
}
