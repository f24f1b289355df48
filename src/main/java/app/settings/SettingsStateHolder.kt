/*
 * Holds the app's observable settings state as MutableStateFlows: a pending update, the update
 * status, a progress value, visibility and a deep link. updateStatus is seeded at construction
 * from the force-update state saved in SharedPreferences. emitDeepLink logs the channel URL at
 * debug level before publishing it.
 */
package app.settings

import app.settings.AppSettingsStore
import app.progress.CompletedState
import app.progress.InProgressState
import app.progress.IdleState
import app.progress.ProgressState
import app.state.ForceUpdateState
import app.logging.DefaultLogConfig
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import preferences.SharedPreferencesStore
import kotlinx.coroutines.flow.MutableStateFlow

class SettingsStateHolder(
    private val appSettingsDataStore: AppSettingsStore,
) : AppStateDelegate {
    /** The app settings (first swipe, force update) as the screens read them. */
    val settingsStore: AppSettingsStore get() = appSettingsDataStore

    val pendingUpdate = MutableStateFlow<PendingUpdateData?>(null)

    val updateStatus: MutableStateFlow<ProgressState> = MutableStateFlow(
        // start from the force-update state saved in the settings
        when (
            run {
                val defaultState = ForceUpdateState.NoForceUpdate.state
                // Reading storeLazy.value here forces the lazy store during construction.
                val store = appSettingsDataStore.storeLazy.value as SharedPreferencesStore
                val savedState =
                    store.preferences.getString(appSettingsDataStore.forceUpdateKey, defaultState)
                        ?: defaultState
                // A missing key, a null string or any unrecognised value falls back to
                // NoForceUpdate, which starts updateStatus as IdleState. A saved Completed state
                // starts it as CompletedState.
                when (savedState) {
                    ForceUpdateState.InProgress.state -> ForceUpdateState.InProgress
                    ForceUpdateState.Completed.state -> ForceUpdateState.Completed
                    else -> ForceUpdateState.NoForceUpdate
                }
            }
        ) {
            ForceUpdateState.InProgress -> InProgressState(
                message = null,
            )

            ForceUpdateState.Completed -> CompletedState(
                message = null,
            )

            else -> IdleState
        },
    )

    val progress = MutableStateFlow(0)

    val isVisible = MutableStateFlow(false)

    val deepLink = MutableStateFlow("")

    suspend fun emitDeepLink(channelUrl: String) {
        val logger = DefaultLogger.instance
        val level = Severity.Debug
        // The message is logged only when the configured minimum severity is at or below Debug.
        if ((logger.config as DefaultLogConfig).minSeverity <= level) {
            logger.log(level, "", "invitePartnerDeepLink($channelUrl)", null)
        }
        // Because this is a StateFlow, emitting the same URL as the current value does not notify
        // collectors again.
        deepLink.emit(channelUrl)
    }
}
