/*
 * Reloads matches through the repository after casting it to LikesRepositoryImpl. Any Exception,
 * including a failed cast, is recorded with errorTracker and logged at Error level, so it never
 * leaves sync.
 */
package sync

import app.account.LikesRepositoryImpl
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity

internal class MatchesSync(private val syncManager: SyncManager) {
    suspend fun sync() {
        try {
            (syncManager.likeRepository as LikesRepositoryImpl).loadMatches()
        } catch (e: Exception) {
            syncManager.errorTracker.recordError(e, false)
            if (DefaultLogger.config.minLevel <= Severity.Error) {
                DefaultLogger.log(Severity.Error, "", "Error syncing matches", e)
            }
        }
    }
}
