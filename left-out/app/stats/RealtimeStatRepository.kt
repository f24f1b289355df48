/*
 * Queues NotificationStat records in memory and in a lazily built NotificationStatStore, routing
 * each by StatState. PENDING stats go into pendingStats, while ENABLED and COLLECT_ONLY stats go
 * into cachedStats, and onStatStatusChanged later replays the pending ones. A set of sent stats,
 * filled by onStatsSent, makes saveStat reject any stat equal to one already sent or cached.
 * shouldSendStats fires on reaching minStatCount or, below it, after minInterval seconds. Each
 * collection and the store is locked separately.
 */
package app.stats

import android.content.Context
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.stats.BaseStat
import com.sendbird.android.internal.stats.NotificationStat
import app.utils.SharedHelpers
import sendbird.log.SendbirdLog
import stats.NotificationStatStore
import stats.StatConfig
import stats.StatState

class RealtimeStatRepository(context: Context) : StatRepository {

    val storage = lazy { NotificationStatStore(context) }
    val statStorage by storage

    val cachedStats = ArrayList<NotificationStat>()
    val pendingStats = ArrayList<NotificationStat>()
    /**
     * HashSet membership relies on BaseStat's equals and hashCode. clearAll leaves this set
     * untouched.
     */
    val sentStats = HashSet<BaseStat>()

    /**
     * Copy of up to count leading stats, the same batch that onStatsSent later drops from the
     * front.
     */
    override fun peekStats(count: Int): List<NotificationStat> = synchronized(cachedStats) { cachedStats.take(count) }

    /**
     * Allowed types survive in both queues and in storage, and anything else is removed
     * everywhere. An empty set removes all.
     */
    override fun clearDisallowedStats(allowedStatTypes: Set<String>) {
        synchronized(cachedStats) {
            cachedStats.removeAll {
                !allowedStatTypes.contains(it.type)
            }
        }

        synchronized(pendingStats) {
            pendingStats.removeAll {
                !allowedStatTypes.contains(it.type)
            }
        }

        val store = statStorage
        synchronized(store) {
            SendbirdLog.trace("clearDisallowedStats(allowedStatTypes: $allowedStatTypes)")
            val allowedStats = store.pendingStats().filter { allowedStatTypes.contains(it.type) }
            store.saveStats(allowedStats)
        }
    }

    /**
     * Clears both queues and every key in the store, but not sentStats.
     */
    override fun clearAll() {
        synchronized(cachedStats) {
            cachedStats.clear()
        }

        synchronized(pendingStats) {
            pendingStats.clear()
        }

        val store = statStorage
        synchronized(store) {
            SendbirdLog.trace("clearAll()")
            store.preferences().edit().clear().apply()
        }
    }

    /**
     * Returns false for a non-NotificationStat, a duplicate or DISABLED. Duplicates held in
     * pendingStats are not checked.
     */
    override fun saveStat(state: StatState, stat: BaseStat): Boolean {
        SendbirdLog.debugFormat(">> RealtimeStatRepository::saveStats(stat: $stat) state: $state")
        if (stat !is NotificationStat) {
            SendbirdLog.debugFormat(">> RealtimeStatCollector::appendStats(stat: $stat) invalid stat type")
            return false
        }

        synchronized(sentStats) {
            if (sentStats.contains(stat)) {
                SendbirdLog.debugFormat(">> RealtimeStatCollector::appendStats(stat: $stat) already sent")
                return false
            }
        }

        synchronized(cachedStats) {
            if (cachedStats.contains(stat)) {
                SendbirdLog.debugFormat(">> RealtimeStatCollector::appendStats(stat: $stat) already cached")
                return false
            }
        }

        // States outside the listed ones still return true without storing anything.
        when (state) {
            StatState.DISABLED -> return false
            StatState.PENDING -> {
                synchronized(pendingStats) {
                    pendingStats.add(stat)
                }

                statStorage.appendStat(stat)
            }
            StatState.ENABLED,
            StatState.COLLECT_ONLY -> {
                synchronized(cachedStats) {
                    cachedStats.add(stat)
                }

                statStorage.appendStat(stat)
            }
            else -> { /* do nothing */ }
        }

        return true
    }

    /**
     * A failed send changes nothing. On success, the batch leaves the cache and enters sentStats,
     * the last-sent time advances and storage is rewritten.
     */
    override fun onStatsSent(stats: List<NotificationStat>, e: SendbirdException?) {
        SendbirdLog.debugFormat(">> RealtimeStatRepository::onStatsSent(stats: ${stats.size}, e: $e")

        if (e == null) {
            val remainingStats: List<NotificationStat> = synchronized(cachedStats) {
                val remaining = try {
                    // Example: with 8 cached and 3 sent, the last 5 remain. A sent size above the
                    // cache size throws in subList and empties the cache.
                    cachedStats.subList(stats.size, cachedStats.size).toList()
                } catch (ignore: Exception) { emptyList<NotificationStat>() }

                cachedStats.clear()
                cachedStats.addAll(remaining)

                SendbirdLog.debugFormat("sent stats: ${stats.size}, remaining: ${remaining.size}, cached stat count: ${cachedStats.size}")

                remaining
            }

            synchronized(sentStats) {
                sentStats.addAll(stats)
            }

            val store = statStorage
            val now = SharedHelpers.networkTimeMillis()
            synchronized(store) {
                SendbirdLog.trace("updateLastSentAt()")
                // Only a later time is stored, so the value never goes backwards.
                if (store.preferences().getLong("PREFERENCE_KEY_LAST_SENT_AT", SharedHelpers.networkTimeMillis()) < now) {
                    store.preferences().edit().putLong("PREFERENCE_KEY_LAST_SENT_AT", now).apply()
                }
            }

            // Removes stored stats before saveStats puts back the remaining ones.
            synchronized(store) {
                SendbirdLog.trace("clearStats()")
                val editor = store.preferences().edit()
                editor.remove("PREFERENCE_KEY_STATS")
                editor.apply()
            }

            statStorage.saveStats(remainingStats)
        }
    }

    /**
     * Adds stored pending entries to pendingStats, keeping any that are already there.
     */
    override fun restorePendingStats() {
        pendingStats.addAll(statStorage.pendingStats())
    }

    /**
     * Needs more than lowerThreshold cached stats. Take lowerThreshold 0, minStatCount 10 and
     * minInterval 30. Then 12 stats send at once, 5 send only if the last send was at least 30000
     * ms ago, and 0 never send.
     */
    override fun shouldSendStats(statConfig: StatConfig, fromAuth: Boolean): Boolean {
        val statCount = cachedStats.size
        val minStatCount = statConfig.minStatCount
        val lowerThreshold = statConfig.lowerThreshold

        SendbirdLog.debugFormat("++ RealtimeStatCollector appendStatAsJson. count: $statCount, minStatCount: $minStatCount, lowerThreshold=$lowerThreshold")

        if (statCount > lowerThreshold) {
            val isMinStatCount = statCount >= minStatCount
            // A missing time defaults to now, so the interval check fails unless minInterval is
            // zero or less.
            val lastSentAt = statStorage.preferences().getLong("PREFERENCE_KEY_LAST_SENT_AT", SharedHelpers.networkTimeMillis())

            // below the minimum count, stats are still sent once the minimum interval has passed
            if (!isMinStatCount && lastSentAt > 0L) {
                val minInterval = statConfig.minInterval * 1000
                val interval = SharedHelpers.networkTimeMillis() - lastSentAt

                SendbirdLog.debugFormat("interval: $interval, minInterval: $minInterval")
                if (interval >= minInterval) {
                    return true
                }
            }

            return isMinStatCount
        }
        return false
    }

    /**
     * DISABLED clears everything. ENABLED and COLLECT_ONLY move pending stats into the cache
     * through saveStat, which drops any already sent or cached.
     */
    override fun onStatStatusChanged(state: StatState, statConfig: StatConfig) {
        SendbirdLog.debugFormat(">> RealtimeStatCollector::onStatStatusChanged() stats: $state")

        when (state) {
            StatState.DISABLED -> clearAll()
            StatState.ENABLED,
            StatState.COLLECT_ONLY -> {
                // Local snapshot that shadows the cachedStats field.
                val cachedStats: List<NotificationStat>
                synchronized(pendingStats) {
                    cachedStats = pendingStats.toMutableList()
                    pendingStats.clear()
                }

                cachedStats.forEach { saveStat(state, it) }
            }
            else -> { /* do nothing */ }
        }
    }
}
