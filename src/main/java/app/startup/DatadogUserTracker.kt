package app.startup

import android.content.Context
import app.logging.DataDogInitializer
import com.datadog.android.Datadog
import com.datadog.android.privacy.TrackingConsent

class DatadogUserTracker(private val context: Context) : DataDogInitializer {
    private var consent = TrackingConsent.GRANTED

    override fun setUserId(userId: String) {
        // The user is only attached when the default SDK core is registered.
        // Before the default core exists this returns early, so a user id set that early is
        // dropped, not queued.
        if (!Datadog.isInitialized()) return
        val extraInfo = emptyMap<String, Any?>()
        Datadog.setUserInfo(userId, null, null, extraInfo)
    }

    override fun handleLogout() {
        if (!Datadog.isInitialized()) return
        Datadog.clearAllData()
    }
}
