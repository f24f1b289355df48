/*
 * Persists stats as a set of JSON strings in the stat preferences file, together with a stored
 * count. appendStat reads the whole set back through loadStats, adds the new stat and writes the
 * set and the count in one edit. saveStats replaces both outright. loadStats decodes each string
 * by its "type" field and drops any entry it cannot map or decode. Appending and saving are
 * synchronized on the store, but loading alone is not.
 */
package stats

import android.content.Context
import android.content.SharedPreferences
import com.sendbird.android.internal.stats.ApiResultStat
import com.sendbird.android.internal.stats.DefaultStat
import com.sendbird.android.internal.stats.LocalCacheEventStat
import com.sendbird.android.internal.stats.WebSocketConnectionStat
import app.sdk.JsonProvider
import jsonutil.getStringOrNull
import jsonutil.parseUrlOrNull
import sendbird.log.SendbirdLog

internal class DefaultStatStore(context: Context) {

    val preferences = lazy {
        context.getSharedPreferences(Constants.PREFERENCE_NAME_STAT, Context.MODE_PRIVATE)
    }

    fun getSharedPreferences(): SharedPreferences {
        return preferences.value
    }

    @Synchronized
    fun appendStat(stat: DefaultStat) {
        SendbirdLog.d("appendStat(stat: $stat)")

        val newStats: List<DefaultStat> = loadStats() + stat

        // The count is read and incremented apart from the set, so it counts appends rather than
        // distinct entries; saveStats later resets it to the list size.
        val newStatCount = getSharedPreferences().getInt("PREFERENCE_KEY_STAT_COUNT", 0) + 1
        getSharedPreferences()
            .edit()
            .apply {
                // Stats that encode to the same JSON string collapse into one set entry.
                putStringSet("PREFERENCE_KEY_STATS", newStats.map { JsonProvider.gson.toJson(it) }.mapNotNull { it }.toSet())
                putInt("PREFERENCE_KEY_STAT_COUNT", newStatCount)
            }
            .apply()
    }

    fun loadStats(): MutableList<DefaultStat> {
        // A missing key yields an empty set, and the copy avoids modifying the set instance that
        // SharedPreferences returned.
        return (getSharedPreferences().getStringSet("PREFERENCE_KEY_STATS", mutableSetOf())?.toMutableSet()
            ?: mutableSetOf()).mapNotNull {
            (it.parseUrlOrNull?.let { jsonObject -> UserInputAction.from(jsonObject.getStringOrNull("type")) }).let { type ->
                try {
                    // Notification-stats and local-cache feature types, unknown types, and strings
                    // whose type cannot be read all give null, and mapNotNull drops them.
                    when (type) {
                        UserInputAction.WS_CONNECT -> JsonProvider.gson.d(WebSocketConnectionStat::class.java, it)
                        UserInputAction.API_RESULT -> JsonProvider.gson.d(ApiResultStat::class.java, it)
                        UserInputAction.NOTIFICATION_STATS -> null
                        UserInputAction.FEATURE_LOCAL_CACHE -> null
                        UserInputAction.FEATURE_LOCAL_CACHE_EVENT -> JsonProvider.gson.d(LocalCacheEventStat::class.java, it)
                        else -> null
                    }
                } catch (e: Exception) {
                    // A decoding failure is logged and only that entry is skipped; the rest still
                    // load.
                    SendbirdLog.de(e)
                    null
                }
            }
        }.toMutableList()
    }

    @Synchronized
    fun saveStats(newStats: List<DefaultStat>) {
        getSharedPreferences()
            .edit()
            .apply {
                // This replaces the whole stored set, so any stat not in newStats is removed.
                putStringSet("PREFERENCE_KEY_STATS", newStats.map { JsonProvider.gson.toJson(it) }.toSet())
                putInt("PREFERENCE_KEY_STAT_COUNT", newStats.size)
            }
            .apply()
    }
}
