package tasks

import android.content.Context
import app.settings.SessionStore
import co.touchlab.kermit.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import app.sync.SyncService
import sync.RealtimeApi

/**
 * Start-up work run once from NymphApplication.onCreate: counts the launch in the "appSettings"
 * preferences and, for a signed-in user (an access token in SessionStore), loads
 * the realtime channel settings (GET /realtime) and starts the realtime subscription with them
 * ([SyncService]); a user who signs in and finishes onboarding later starts it then.
 */
class StartupTask(
    private val context: Context,
    private val realtimeApi: RealtimeApi,
    private val sessionStore: SessionStore,
    private val syncService: SyncService,
) : CoroutineScope {

    override val coroutineContext = SupervisorJob() + Dispatchers.IO

    fun execute(): Job {
        val prefs = context.getSharedPreferences("appSettings", Context.MODE_PRIVATE)
        prefs.edit().putInt(LAUNCH_COUNT_KEY, prefs.getInt(LAUNCH_COUNT_KEY, 0) + 1).apply()
        val token = sessionStore.getTokens().authToken
        launch { sessionStore.onboardingFinishedFlow.drop(1).filter { it }.collect { startRealtime() } }
        return launch {
            if (token.isNullOrEmpty()) return@launch
            startRealtime()
        }
    }

    private suspend fun startRealtime() {
        try {
            syncService.start(realtimeApi.fetchRealtime())
        } catch (e: Exception) {
            Logger.w("StartupTask: realtime settings not loaded: ${e.message}")
        }
    }

    companion object {
        const val LAUNCH_COUNT_KEY = "launch_count"
    }
}
