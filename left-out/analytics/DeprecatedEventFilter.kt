/*
 * Keeps a set of event names marked deprecated in the stored app settings and drops matching
 * events from outgoing lists. loadDeprecatedEvents fills the set from the settings JSON, and
 * filterDeprecatedEvents reads it. The filter only has an effect after a load has run and enabled
 * has been set to true. Both methods return early once CrashShield has flagged this class.
 */
package analytics

import app.support.factory.DbConnection
import app.support.factory.JsonHelper
import sendbird.crash.CrashShield
import app.notification.UserInputAction
import org.json.JSONObject
import app.ui.compose.AppEvent

/** Helper object filter deprecated events */
internal object DeprecatedEventFilter {
    /**
     * Defaults to false, so filtering does nothing until a caller switches it on.
     */
    var enabled: Boolean = false
    private val deprecatedParams: MutableList<DeprecatedEvent> = ArrayList()
    /**
     * Holds names of whole events to remove; filled only by loadDeprecatedEvents.
     */
    private val deprecatedEvents: MutableSet<String> = HashSet()

    /** Filters deprecated event from given list */
    @JvmStatic
    internal fun filterDeprecatedEvents(events: ArrayList<AppEvent>) {
        if (CrashShield.isCrashed(DeprecatedEventFilter::class.java)) return
        try {
            if (!enabled) return
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                // Removing through the iterator changes the list in place without a
                // concurrent-modification error. For example, [a, b, a] with {a} becomes [b].
                if (deprecatedEvents.contains(event.eventName)) iterator.remove()
            }
        } catch (t: Throwable) {
            CrashShield.reportCrash(DeprecatedEventFilter::class.java, t)
        }
    }

    /**
     * Serializes reloads so two loads cannot clear and refill the collections at the same time.
     */
    @Synchronized
    internal fun loadDeprecatedEvents() {
        if (CrashShield.isCrashed(this)) return
        try {
            // A null settings result returns before anything is cleared, so earlier contents stay.
            val queryResult = DbConnection.querySettings(UserInputAction.getAppId(), false) ?: return
            val eventsSetting = queryResult.eventSettings
            // Null or empty settings also skip the clearing.
            if (eventsSetting != null && eventsSetting.isNotEmpty()) {
                val jsonObject = JSONObject(eventsSetting)
                // Both collections are cleared so each reload reflects only the stored settings.
                deprecatedParams.clear()
                deprecatedEvents.clear()
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // A non-object value throws. The Exception handler absorbs it, keeping
                    // whatever entries were already added.
                    val value = jsonObject.getJSONObject(key)
                    if (value != null) {
                        // Flagged events skip parameter handling entirely.
                        if (value.optBoolean("is_deprecated_event")) {
                            deprecatedEvents.add(key)
                            continue
                        }
                        // A missing array leaves the event with an empty parameter list.
                        val paramArray = value.optJSONArray("deprecated_param")
                        val eventWithParams = DeprecatedEvent(key, ArrayList())
                        if (paramArray != null) {
                            eventWithParams.params = JsonHelper.toStringList(paramArray)
                        }
                        deprecatedParams.add(eventWithParams)
                    }
                }
            }
        } catch (ignored: Exception) {
            // malformed settings are ignored
        } catch (t: Throwable) {
            // Only non-Exception throwables, such as Errors, reach CrashShield.
            CrashShield.reportCrash(this, t)
        }
    }
}
