/*
 * Keeps notification stats as JSON strings in one string set, stored under the same preferences
 * file and key that DefaultStatStore uses. appendStat reads the set back through loadStats, adds
 * the new stat and writes the whole set again. saveStats replaces the set with the given list.
 * Because both stores write that shared key, each rewrite here keeps only notification entries.
 */
package stats

import android.content.Context
import android.content.SharedPreferences
import com.sendbird.android.internal.stats.NotificationStat
import app.sdk.JsonProvider
import jsonutil.getStringOrNull
import jsonutil.parseUrlOrNull
import sendbird.log.SendbirdLog

internal class NotificationStatStore(context: Context) {

    /**
     * The preferences file is opened on first use, not when the store is built.
     */
    val preferences = lazy {
        context.getSharedPreferences(Constants.PREFERENCE_NAME_STAT, Context.MODE_PRIVATE)
    }

    fun getSharedPreferences(): SharedPreferences {
        return preferences.value
    }

    @Synchronized
    fun appendStat(stat: NotificationStat) {
        SendbirdLog.d("appendStat(stat: $stat)")

        // Appending rewrites the set from what loads, so unreadable or non-notification entries
        // are not kept.
        val newStats: List<NotificationStat> = loadStats() + stat

        getSharedPreferences()
            .edit()
            .apply {
                // Turning the list into a set merges stats whose JSON is identical into one entry.
                putStringSet("PREFERENCE_KEY_STATS", newStats.map { JsonProvider.gson.toJson(it) }.mapNotNull { it }.toSet())
            }
            .apply()
    }

    /**
     * Only NOTIFICATION_STATS entries are loaded; every other type, an unknown type or a failed
     * parse is skipped.
     */
    fun loadStats(): MutableList<NotificationStat> {
        return (getSharedPreferences().getStringSet("PREFERENCE_KEY_STATS", mutableSetOf())?.toMutableSet()
            ?: mutableSetOf()).mapNotNull {
            (it.parseUrlOrNull?.let { jsonObject -> UserInputAction.from(jsonObject.getStringOrNull("type")) }).let { type ->
                try {
                    when (type) {
                        UserInputAction.NOTIFICATION_STATS -> JsonProvider.gson.d(NotificationStat::class.java, it)
                        UserInputAction.WS_CONNECT -> null
                        UserInputAction.API_RESULT -> null
                        UserInputAction.FEATURE_LOCAL_CACHE_EVENT -> null
                        UserInputAction.FEATURE_LOCAL_CACHE -> null
                        else -> null
                    }
                } catch (e: Exception) {
                    // A failed parse skips only that entry after logging it, so the other entries
                    // still load.
                    SendbirdLog.de(e)
                    null
                }
            }
        }.toMutableList()
    }

    /**
     * This method and appendStat lock on this instance, so neither runs while the other does on
     * the same store.
     */
    @Synchronized
    fun saveStats(newStats: List<NotificationStat>) {
        getSharedPreferences()
            .edit()
            .apply {
                // An empty list stores an empty set.
                putStringSet("PREFERENCE_KEY_STATS", newStats.map { JsonProvider.gson.toJson(it) }.toSet())
            }
            .apply()
    }
}
