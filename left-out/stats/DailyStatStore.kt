/*
 * Keeps one JSON-encoded daily stat per stat key in the stat preferences file. Under the store's
 * lock, each appended stat is merged into any stored record for its key, and keys whose stored
 * value is "deleted" are left untouched.
 */
package stats

import android.content.Context
import android.content.SharedPreferences
import com.sendbird.android.internal.stats.DailyRecordStat
import app.sdk.JsonProvider
import localcache.toLocalCacheStat

internal class DailyStatStore(context: Context) {

    val preferences = lazy {
        context.getSharedPreferences(Constants.PREFERENCE_NAME_STAT, Context.MODE_PRIVATE)
    }

    fun getSharedPreferences(): SharedPreferences {
        return preferences.value
    }

    @Synchronized
    fun appendStat(stat: DailyRecordStat) {
        val currentStatJsonString = getSharedPreferences().getString(stat.key, null)
        // A stat marked as deleted is not recorded again.
        if (currentStatJsonString == "deleted") {
            return
        }
        val currentStat = currentStatJsonString?.toLocalCacheStat()
        // When nothing is stored for the key, the incoming stat is saved as it is.
        val newStat = currentStat?.update(stat) ?: stat
        getSharedPreferences().edit().putString(stat.key, JsonProvider.gson.toJson(newStat)).apply()
    }
}
