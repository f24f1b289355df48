/*
 * Turns a realtime status string into one of three sync jobs, each launched as a coroutine on
 * Dispatchers.IO, and records any other status as an error. The sync classes read errorTracker,
 * likeRepository and appStateDelegate straight from this manager. coroutineContext builds a new
 * Job on every read, so each launch gets its own unrelated parent job.
 */
package sync

import app.account.LikeRepository
import app.settings.AppStateDelegate
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import app.startup.ErrorTracker
import app.tracking.CommonTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * SyncManager — handles real-time sync for each user status.
 */
open class SyncManager(
    internal val errorTracker: ErrorTracker,
    internal val likeRepository: LikeRepository,
    internal val appStateDelegate: AppStateDelegate,
    internal val commonTracker: CommonTracker,
): RealTimeAppSyncing, CoroutineScope {

    // A fresh job is created on every access
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.IO

    /**
     * Handle incoming realtime status — routes to appropriate sync handler.
     */
    fun handleStatus(status: String) {
        // Matching is exact and case-sensitive: "liked" starts LikesSync, while "Liked" or "like"
        // falls to else, which records an Exception and logs it at Error level.
        when (status) {
            "rating" -> RatingSync(this).let { sync -> launch { sync.sync() } }
            "liked" -> LikesSync(this).let { sync -> launch { sync.sync() } }
            "matched" -> MatchesSync(this).let { sync -> launch { sync.sync() } }
            else -> errorTracker.recordError(
                Exception("Unknown status: $status"),
                false,
            )
                .also {
                    if (DefaultLogger.config.minLevel <= Severity.Error) {
                        DefaultLogger.log(Severity.Error, "", "Unknown status: $status", null)
                    }
                }
        }
    }
}
