/*
 * Holds DefaultStat records in two in-memory queues, mirrored into a lazily built
 * DefaultStatStore. PENDING stats wait in pendingStats until onStatStatusChanged replays them into
 * cachedStats, while ENABLED and COLLECT_ONLY stats go straight to cachedStats. Batches are read
 * from the front with peekStats, and shouldSendStats decides when to send. onStatsSent then drops
 * that many stats from the front and rewrites storage with the rest. Each list and the store has
 * its own monitor, and no method holds two of them at once.
 */
package app.stats

import android.content.Context
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.stats.BaseStat
import com.sendbird.android.internal.stats.DefaultStat
import app.utils.SharedHelpers
import sendbird.log.SendbirdLog
import stats.DefaultStatStore
import stats.StatConfig
import stats.StatState

class DefaultStatRepository(context: Context) : StatRepository {

    val storage = lazy { DefaultStatStore(context) }
    val statStorage by storage

    val pendingStats = ArrayList<DefaultStat>()
    val cachedStats = ArrayList<DefaultStat>()

    /**
     * Copies up to count leading stats. A larger count yields all of them, and a negative one
     * makes take throw.
     */
    override fun peekStats(count: Int): List<DefaultStat> = synchronized(cachedStats) { cachedStats.take(count) }

    /**
     * Keeps only allowed types in both queues and in storage. An empty set empties all three.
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
     * Editor.clear wipes every stored key, including the last-sent time.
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
     * Returns false for a non-DefaultStat or for DISABLED. It returns true otherwise, even for
     * unlisted states that store nothing.
     */
    override fun saveStat(state: StatState, stat: BaseStat): Boolean {
        SendbirdLog.debugFormat(">> DefaultStatRepository::saveStats(stat: $stat) state: $state")
        if (stat !is DefaultStat) {
            SendbirdLog.debugFormat(">> DefaultStatRepository::appendStats(stat: $stat) invalid stat type")
            return false
        }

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
     * On failure nothing changes, so the same stats stay at the front for the next attempt.
     */
    override fun onStatsSent(stats: List<DefaultStat>, e: SendbirdException?) {
        SendbirdLog.debugFormat(">> DefaultStatRepository::onStatsSent(stats: ${stats.size}, e: $e")

        if (e == null) {
            val remainingStats: List<DefaultStat> = synchronized(cachedStats) {
                // With 12 cached and 5 sent, subList(5, 12) keeps 7. If more stats were reported
                // than are cached, subList throws and the cache is emptied.
                val remaining = try {
                    cachedStats.subList(stats.size, cachedStats.size).toList()
                } catch (ignore: Exception) { emptyList<DefaultStat>() }

                cachedStats.clear()
                cachedStats.addAll(remaining)

                SendbirdLog.debugFormat("sent stats: ${stats.size}, remaining: ${remaining.size}, cached stat count: ${cachedStats.size}")

                remaining
            }

            val store = statStorage
            val now = SharedHelpers.networkTimeMillis()
            synchronized(store) {
                SendbirdLog.trace("updateLastSentAt()")
                // Written only when the stored time is earlier, so the value never moves
                // backwards.
                if (store.preferences().getLong("PREFERENCE_KEY_LAST_SENT_AT", SharedHelpers.networkTimeMillis()) < now) {
                    store.preferences().edit().putLong("PREFERENCE_KEY_LAST_SENT_AT", now).apply()
                }
            }

            // Stored stats and their count are reset, then saveStats writes back only the
            // remaining ones.
            synchronized(store) {
                SendbirdLog.trace("clearStats()")
                val editor = store.preferences().edit()
                editor.remove("PREFERENCE_KEY_STATS")
                editor.putInt("PREFERENCE_KEY_STAT_COUNT", 0)
                editor.apply()
            }

            statStorage.saveStats(remainingStats)
        }
    }

    /**
     * Appends the store's pending entries without clearing pendingStats first.
     */
    override fun restorePendingStats() {
        pendingStats.addAll(statStorage.pendingStats())
    }

    /**
     * Requires more than lowerThreshold cached stats. With minStatCount 15 and lowerThreshold 10,
     * counts 15, 20 and 40 send but 16 does not. A negative minStatCount turns count-based sending
     * off.
     */
    override fun shouldSendStats(statConfig: StatConfig, fromAuth: Boolean): Boolean {
        val statCount = cachedStats.size
        val lowerThreshold = statConfig.lowerThreshold

        SendbirdLog.debugFormat("++ DefaultStatRepository appendStatAsJson. count: $statCount lowerThreshold=$lowerThreshold, fromAuth=$fromAuth")

        if (statCount > lowerThreshold) {
            if (fromAuth) {
                // From auth, sending waits minInterval seconds, which are converted to ms below.
                // With no stored time the default is now, so the interval is about zero.
                val lastSentAt = statStorage.preferences().getLong("PREFERENCE_KEY_LAST_SENT_AT", SharedHelpers.networkTimeMillis())
                val minInterval = statConfig.minInterval * 1000
                val interval = SharedHelpers.networkTimeMillis() - lastSentAt

                SendbirdLog.debugFormat("++ DefaultStatRepository lastSentAt: $lastSentAt, interval: $interval, minInterval: $minInterval")
                if (interval >= minInterval) {
                    return true
                }
            } else {
                val minStatCount = statConfig.minStatCount
                if (minStatCount < 0) {
                    return false
                }

                // sends when the minimum count is reached and on every multiple of 20
                if (statCount == minStatCount || statCount.mod(20) == 0) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Pending stats are snapshotted and cleared under their lock, then replayed through saveStat
     * with the new state so they enter cachedStats.
     */
    override fun onStatStatusChanged(state: StatState, statConfig: StatConfig) {
        SendbirdLog.debugFormat(">> DefaultStatRepository::onStatStatusChanged() stats: $state")

        when (state) {
            StatState.DISABLED -> clearAll()
            StatState.ENABLED,
            StatState.COLLECT_ONLY -> {
                // Shadows the field of the same name.
                val cachedStats: List<DefaultStat>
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
