/*
 * Holds notification settings, built either from a JSON object or from a flag and a key, and
 * writes them back to JSON. The JSON constructor reads each field with a default and, when
 * enabled, also sets a stored preference flag. isEnabled lets a Boolean held in feedChannels
 * override enabled.
 */
package app.notification

import app.document.pipeline.PreferenceHelper
import app.sdk.util.FeedChannelsWriter
import app.tasks.LocalPreferences
import app.util.AppHelpers
import com.sendbird.android.shadow.com.google.gson.u_2
import java.io.Serializable

class NotificationInfo {
    // 1 when built from JSON, 0 when built from a default value and a key
    val kind: Int
    val enabled: Boolean
    /**
     * After JSON construction this holds the converted feed_channels map; the key constructor
     * leaves it null.
     */
    var feedChannels: Serializable? = null
    val templateListToken: String?
    var settingsUpdatedAt: Long = 0

    constructor(json: u_2) {
        this.kind = 1
        this.enabled = AppHelpers.getBooleanOrDefault(json, "enabled", false)
        // A missing feed_channels key falls back to a new empty object before conversion.
        val obj = AppHelpers.getObjectOrDefault(json, "feed_channels", u_2())
        this.feedChannels = AppHelpers.toStringMap(obj)
        this.templateListToken = AppHelpers.getStringOrNull(json, "template_list_token")
        this.settingsUpdatedAt = AppHelpers.getLongOrDefault(json, "settings_updated_at", 0L)
        // Only true writes the preference; false leaves any stored value as it was.
        if (this.enabled) {
            PreferenceHelper.putBoolean(LocalPreferences.preferences, "KEY_CHANGELOG_INCLUDE_CHAT_NOTIFICATIONS", true)
        }
    }

    constructor(enabled: Boolean, key: String) {
        this.kind = 0
        this.enabled = enabled
        this.templateListToken = key
    }

    // An explicitly stored Boolean overrides the default flag
    fun isEnabled(): Boolean {
        // For example, feedChannels = false with enabled = true returns false; a map or null fails
        // the cast, so enabled is returned.
        val override = this.feedChannels as? Boolean
        return override ?: this.enabled
    }

    fun toJson(): u_2 {
        val json = u_2()
        json.u("enabled", this.enabled)
        val channels = this.feedChannels as Map<String, Boolean>?
        AppHelpers.putIf(json, "feed_channels", channels, FeedChannelsWriter(0, channels))
        AppHelpers.putIfNotNull(json, "template_list_token", this.templateListToken)
        json.t(this.settingsUpdatedAt, "settings_updated_at")
        return json
    }

    override fun toString(): String {
        // Only JSON-built instances print their fields; the others use the default object string.
        return when (kind) {
            1 -> "NotificationInfo(isEnabled=$enabled, feedChannels=${feedChannels as Map<*, *>?}, templateListToken=$templateListToken, settingsUpdatedAt=$settingsUpdatedAt)"
            else -> super.toString()
        }
    }
}
