/*
 * Groups a StatConfigType with its StatRepository, flush callback and sync flag. It also owns a
 * single-threaded scheduled executor and a flushing flag that starts false.
 */
package app.stats

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import stats.StatConfigType
import stats.StatFlushFunction
import app.sdk.util.ExecutorScheduler
import app.sdk.util.NamedThreadFactory

class StatFlusher(
        val statConfigType: StatConfigType,
        val repository: StatRepository,
        val onStatFlushed: StatFlushFunction,
        val isSyncEnabled: Boolean
) {
    val scheduler = ExecutorScheduler(Executors.newSingleThreadScheduledExecutor(NamedThreadFactory("sc-sw")))
    val isFlushing = AtomicBoolean(false)
}
