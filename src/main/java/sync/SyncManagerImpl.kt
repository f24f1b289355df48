package sync

import co.touchlab.kermit.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.CoroutineContext

/**
 * The start's and the foreground's sync. Without [sync]'s force flag a sync closer than
 * [minInterval] ms to the last one is skipped. The app starts one sync from NymphApplication.onCreate.
 * It touches no [subscription.boost.Syncable]: their member empties them (the logout wipe,
 * SyncRunner); what the original's sync fetched names no file.
 */
class SyncManagerImpl(
    private val minInterval: Long = 60_000L,
    private val clock: () -> Long = System::currentTimeMillis,
) : CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    private val mutex = Mutex()
    private var lastSyncAt = 0L

    private val _syncCount = MutableStateFlow(0)
    /** How many syncs have completed. */
    val syncCount: StateFlow<Int> = _syncCount.asStateFlow()

    /** Returns false when the sync was skipped. */
    suspend fun sync(force: Boolean): Boolean = mutex.withLock {
        val now = clock()
        if (!force && lastSyncAt != 0L && now - lastSyncAt < minInterval) {
            return false
        }
        lastSyncAt = now
        _syncCount.value = _syncCount.value + 1
        Logger.d("SyncManager: synced")
        true
    }
}
