/*
 * Emits true to isVisible after casting appStateDelegate to SettingsStateHolder. Any Exception,
 * including a failed cast, is recorded with errorTracker and logged at Error level, so it never
 * leaves sync.
 */
package sync

import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import app.settings.SettingsStateHolder

internal class RatingSync(private val syncManager: SyncManager) {
    suspend fun sync() {
        try {
            (syncManager.appStateDelegate as SettingsStateHolder).isVisible.emit(true)
        } catch (e: Exception) {
            syncManager.errorTracker.recordError(e, false)
            if (DefaultLogger.config.minLevel <= Severity.Error) {
                DefaultLogger.log(Severity.Error, "", "Error syncing rating", e)
            }
        }
    }
}
