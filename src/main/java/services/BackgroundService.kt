package services

import app.state.AppStateHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import sync.SyncManagerImpl

/**
 * Keeps the local stores fresh while the app runs: each time the app comes back to the foreground
 * (as AppStateHolder reports it) it starts a non-forced sync.
 */
class BackgroundService(
    private val syncManager: SyncManagerImpl,
    private val appStateHolder: AppStateHolder,
) {

    private var job: Job? = null

    fun start() {
        if (job != null) return
        job = syncManager.launch {
            appStateHolder.isInForeground
                .drop(1)
                .filter { it }
                .collect { syncManager.sync(false) }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }
}
