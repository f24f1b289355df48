/*
 * Sends analytics to both Mixpanel and Firebase Analytics. Each event carries the same name and
 * parameters to both. Firebase parameters are converted to strings, so a null value becomes the
 * text "null". The Firebase instance is created lazily on first use.
 */
package app.tracking

import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import com.mixpanel.android.mpmetrics.MixpanelAPI
import app.analytics.AnalyticsTracker

class MixpanelAnalyticsTracker(private val mixpanelAPI: MixpanelAPI) : AnalyticsTracker {

    private val firebaseAnalytics: FirebaseAnalytics by lazy { Firebase.analytics }

    /** Later events (Mixpanel and Firebase) carry this user id. */
    override fun setUserId(userId: String) {
        mixpanelAPI.identify(userId)
        firebaseAnalytics.setUserId(userId)
    }

    /**
     * A plain track call sends the event with an empty parameter map.
     */
    override fun track(event: String) = trackEvent(event, emptyMap())

    override fun flushEvents() {
        // Despite its name, this resets the identity and stored data in both services rather than
        // sending queued events.
        mixpanelAPI.reset()
        firebaseAnalytics.resetAnalyticsData()
    }

    override fun trackEvent(eventName: String, parameters: Map<String, Any?>) {
        DefaultLogger.instance.apply {
            val message = "AnalyticsTrackerImpl: trackEvent: $eventName, $parameters"
            if (config.minLevel <= Severity.Debug) {
                log(Severity.Debug, "", message, null)
            }
        }
        mixpanelAPI.trackMap(eventName, parameters)
        firebaseAnalytics.logEvent(eventName) {
            // Each value goes through toString, so numbers and booleans reach Firebase as text.
            parameters.forEach { (key, value) -> param(key, value.toString()) }
        }
    }
}
