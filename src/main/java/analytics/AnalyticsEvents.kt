package analytics

import app.analytics.AnalyticsTracker
import app.tracking.CommonTracker

/** The app's [CommonTracker]: each event goes to [tracker] (Mixpanel and Firebase). */
class AnalyticsEvents(val tracker: AnalyticsTracker) : CommonTracker {
    override fun trackEvent(eventName: String, parameters: Map<String, Any?>) = tracker.trackEvent(eventName, parameters)
}
