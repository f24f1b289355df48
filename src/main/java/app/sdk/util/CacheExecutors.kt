/*
 * Holds the one scheduler thread and five-minute delay VersioningCache uses to drop placeholders
 * that were never replaced.
 */
package app.sdk.util

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Shared scheduler and delay used by [VersioningCache].
 */
internal object CacheExecutors {
    /**
     * Five minutes is 300000 ms.
     */
    val EXPIRY_MILLIS: Long = TimeUnit.MINUTES.toMillis(5)
    /**
     * A single thread named with the vc prefix runs the expiry tasks one at a time.
     */
    val scheduler: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor(NamedThreadFactory("vc"))
}
