/*
 * Reads the login response JSON once, at construction, into the user, keys, push settings,
 * application limits, enabled services and per-key log publishing settings. Fields read through
 * the AppHelpers getters take the given null, empty or numeric default when they are absent.
 */
package login

import app.chat.User
import app.chat.main.ConnectionManager
import app.connection.PushConfig
import app.sdk.AppInfo
import app.text.ChannelChecker
import app.util.AppHelpers
import com.google.gson.JsonObject
import app.channel.ChannelType
import enumutil.EnumLookup
import java.util.concurrent.TimeUnit
import logpublish.LogPublishConfig

internal data class LoginInfo(val context: ConnectionManager, val json: JsonObject) {

    val user: User = User(json)

    val key: String? = AppHelpers.getStringOrNull(json, "key")

    val encryptionKey: String? = AppHelpers.getStringOrNull(json, "ekey")

    val newKey: String? = AppHelpers.getStringOrNull(json, "new_key")

    val pushConfig = PushConfig(json)

    /** The application's limits ("app_info"); without one, none. */
    val settings = AppInfo(AppHelpers.getObjectOrNull(json, "app_info") ?: JsonObject())

    /**
     * Defaults to zero when the field is absent.
     */
    val deviceTokenLastDeletedAt = AppHelpers.getLongOrDefault(json, "device_token_last_deleted_at", 0)

    val services: ArrayList<ChannelType>
    val logPublishConfigs: Map<String, LogPublishConfig>

    init {
        val serviceNames = AppHelpers.getListOrDefault(json, "services", emptyList<String>())

        services = arrayListOf()
        // Names for which the lookup returns null are skipped, so this list can be shorter than
        // the JSON array. Duplicate names are kept.
        serviceNames.forEach {
            val channelType = EnumLookup.findByValue(it)
            if (channelType != null) {
                services.add(channelType)
            }
        }

        val logPublishConfig = AppHelpers.getObjectOrNull(json, "log_publish_config")
        // Each key maps to its own config, and a value that is not an object yields all defaults.
        // If the whole object is absent, the result is an empty map.
        logPublishConfigs = logPublishConfig?.let { it.entrySet().associate { entry ->
            val configJson = ChannelChecker.asJsonObjectOrNull(entry.value) ?: JsonObject()
            // getIntOrDefault takes the default first, unlike getLongOrDefault. The defaults are
            // 100 stats, a 10800-second (3-hour) interval, 1000 stats per request, a threshold of
            // 10 and a 180-second (3-minute) delay range.
            val minStatCount = AppHelpers.getIntOrDefault(100, configJson, "min_stat_count")
            val minInterval = AppHelpers.getLongOrDefault(configJson, "min_interval", TimeUnit.HOURS.toSeconds(3))
            val maxStatCountPerRequest = AppHelpers.getIntOrDefault(1000, configJson, "max_stat_count_per_request")
            val lowerThreshold = AppHelpers.getIntOrDefault(10, configJson, "lower_threshold")
            val requestDelayRange = AppHelpers.getLongOrDefault(configJson, "request_delay_range", TimeUnit.MINUTES.toSeconds(3))
            // The arguments are positional, so this order must match LogPublishConfig's parameter
            // order, not the order they are read in above.
            entry.key to LogPublishConfig(
                minStatCount,
                maxStatCountPerRequest,
                minInterval,
                requestDelayRange,
                lowerThreshold,
            )
        } } ?: mapOf()
    }

}
