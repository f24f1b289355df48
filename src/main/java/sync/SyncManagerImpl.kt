package sync

import app.account.LikeRepository
import app.settings.AppStateDelegate
import app.settings.SessionStore
import app.startup.ErrorTracker
import app.tracking.CommonTracker
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The realtime statuses' [SyncManager], which NymphApplication's cast takes for the start's sync:
 * [sync] reloads likes and matches (the package's [LikesSync] and [MatchesSync]) for a signed-in user
 * (an access token in [sessionStore]). Without the force flag a sync closer than [minInterval] ms to
 * the last one is skipped. NymphApplication.onCreate and each return to the foreground
 * (services.BackgroundService) start one.
 */
class SyncManagerImpl(
    errorTracker: ErrorTracker,
    likeRepository: LikeRepository,
    appStateDelegate: AppStateDelegate,
    commonTracker: CommonTracker,
    private val sessionStore: SessionStore,
    private val minInterval: Long = 60_000L,
) : SyncManager(errorTracker, likeRepository, appStateDelegate, commonTracker) {

    private val mutex = Mutex()
    private var lastSyncAt = 0L

    /** Returns false when the sync was skipped. */
    suspend fun sync(force: Boolean): Boolean = mutex.withLock {
        val now = System.currentTimeMillis()
        if (sessionStore.getTokens().authToken.isEmpty() || !force && lastSyncAt != 0L && now - lastSyncAt < minInterval) {
            return false
        }
        lastSyncAt = now
        LikesSync(this).sync()
        MatchesSync(this).sync()
        true
    }
}
