package sync

import app.account.LikesRepositoryImpl
import app.logging.DefaultLogger
import app.logging.LogLevel2 as LogLevel

internal class LikesSync(private val realtimeClient: SyncManager) {
    suspend fun sync() {
        // A failed cast or load is recorded as unhandled and logged, never rethrown, so the
        // launched coroutine ends normally.
        try {
            (realtimeClient.likeRepository as LikesRepositoryImpl).loadLikes()
        } catch (e: Exception) {
            realtimeClient.errorTracker.recordError(e, false)
            if (DefaultLogger.config.minLevel <= LogLevel.Error) {
                DefaultLogger.log(LogLevel.Error, "", "Error syncing likes", e)
            }
        }
    }
}
