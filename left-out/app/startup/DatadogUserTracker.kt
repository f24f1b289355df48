package app.startup

import android.content.Context
import app.monitoring.DataDogInitializer

class DatadogUserTracker(private val context: Context) : DataDogInitializer {
    private val sdkCore = lazy { vd.b_2.a(null) }
    private var consent = nf.a_2.GRANTED

    override fun setUserId(userId: String) {
        // The user is only attached when the default SDK core is registered.
        val registry = vd.b_2.a
        val initialized = synchronized(registry) {
            registry.b["_dd.sdk_core.default"] != null
        }
        // Before the default core exists this returns early, so a user id set that early is
        // dropped, not queued.
        if (!initialized) return
        val extraInfo = emptyMap<String, Any?>()
        val core = vd.b_2.a(null)
        core.l(userId, null, null, extraInfo)
    }
}
