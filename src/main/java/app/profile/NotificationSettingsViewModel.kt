/*
 * Keeps four notification switches in step with the stored settings and saves them when the user
 * goes back. On creation it subscribes to the settings flow, copying each distinct value into the
 * view state and into lastSettings, then asks the fetch use case to load. Toggles change only the
 * view state. A back event runs syncSettings, which merges the switches into lastSettings and
 * sends an update only if something differs. The screen reads viewState for state and eventFlow
 * for one-off results.
 */
package app.profile

import app.dating.NotificationSettings
import app.notificationsettings.FetchNotificationSettingsUseCase
import app.notificationsettings.NotificationSettingsDependencies
import app.notificationsettings.UpdateNotificationSettingsParameters
import app.notificationsettings.UpdateNotificationSettingsUseCase
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class NotificationSettingsViewModel(
    private val getNotificationSettingsUseCase: FetchNotificationSettingsUseCase,
    private val getNotificationSettingsFlowUseCase: NotificationSettingsDependencies,
    private val updateNotificationSettingsUseCase: UpdateNotificationSettingsUseCase,
) : BaseViewModel<NotificationSettingsUiEvent>() {

    /**
     * Last settings the flow delivered; syncSettings builds on it so fields without a switch keep
     * their loaded values, and compares against it to skip unchanged saves.
     */
    private var lastSettings: NotificationSettings? = null
    /**
     * No replay, so an event emitted while nothing collects eventFlow is dropped.
     */
    private val events = MutableSharedFlow<NotificationSettingsEvent>()
    val eventFlow: Flow<NotificationSettingsEvent> = events
    /**
     * Starts as loading with every switch off, so syncSettings refuses to save until the first
     * settings arrive.
     */
    private val state = MutableStateFlow(
        NotificationSettingsViewState(
            isLoading = true,
            isError = false,
            likesChecked = false,
            matchesChecked = false,
            marketingChecked = false,
            updatesChecked = false,
        )
    )
    val viewState: Flow<NotificationSettingsViewState> = state

    init {
        viewModelScope.launch { observeSettings() }
    }

    private suspend fun observeSettings() {
        // Collected in its own coroutine via launchIn, so this function goes on to the fetch call.
        // catch logs an upstream error and ends the flow normally, so an error before any value
        // reaches onEmpty and shows the error state.
        getNotificationSettingsFlowUseCase.getNotificationSettingsFlow()
            .catch { getNotificationSettingsFlowUseCase.logError(it) }
            .distinctUntilChanged()
            .onEach { settings ->
                lastSettings = settings
                state.update {
                    it.copy(
                        isLoading = false,
                        likesChecked = settings.like,
                        matchesChecked = settings.match,
                        marketingChecked = settings.marketing,
                        updatesChecked = settings.updates
                    )
                }
            }
            .onEmpty {
                state.update {
                    it.copy(isLoading = false, isError = true)
                }
                events.emit(NotificationSettingsEvent.LoadSettingsFailedEvent)
            }
            .launchIn(viewModelScope)

        // Its return value is ignored; the screen only changes from values emitted by the flow
        // above.
        getNotificationSettingsUseCase.run(Unit)
    }

    private suspend fun syncSettings() {
        val currentState = state.value
        // Also stops a second back event while a save is running, since the save sets isLoading
        // first.
        if (currentState.isError || currentState.isLoading) return

        // Show loading while the settings are saved
        state.value = currentState.copy(isLoading = true)

        // The switches this screen shows replace those of the loaded settings; the others (chat,
        // paused notifications) are sent back as loaded.
        val updatedSettings = (lastSettings ?: NotificationSettings(false, false, false, false, false, false)).copy(
            marketing = currentState.marketingChecked,
            like = currentState.likesChecked,
            match = currentState.matchesChecked,
            updates = currentState.updatesChecked,
        )

        // Skip update if settings haven't changed since they were loaded
        if (lastSettings == updatedSettings) {
            // For example, if likes was loaded as true and the switch is still on with the rest
            // unchanged, the copy equals lastSettings, so no request is sent yet
            // SettingsUpdatedEvent is still emitted.
            state.value = currentState.copy(isLoading = false)
            events.emit(NotificationSettingsEvent.SettingsUpdatedEvent)
            return
        }

        // Attempt to update settings via use case
        val result = updateNotificationSettingsUseCase.run(
            UpdateNotificationSettingsParameters(updatedSettings)
        )

        if (result.isSuccess) {
            state.value = currentState.copy(isLoading = false)
            events.emit(NotificationSettingsEvent.SettingsUpdatedEvent)
        }

        // Handle failure
        result.exceptionOrNull()?.let {
            state.value = currentState.copy(isLoading = false)
            events.emit(NotificationSettingsEvent.UpdateSettingsFailedEvent(it))
        }
    }

    override suspend fun handleIntent(event: NotificationSettingsUiEvent) {
        when (event) {
            // Leaving the screen is the only point where switch changes are saved.
            NotificationSettingsUiEvent.BackEvent -> {
                syncSettings()
            }

            is NotificationSettingsUiEvent.ToggleSwitchEvent -> {
                state.update {
                    // This when is the lambda's value, so it must cover every
                    // NotificationSettingType; each branch changes just the one matching switch.
                    when (event.switchType) {
                        NotificationSettingType.Likes -> it.copy(likesChecked = event.checked)
                        NotificationSettingType.Matches -> it.copy(matchesChecked = event.checked)
                        NotificationSettingType.Marketing -> it.copy(marketingChecked = event.checked)
                        NotificationSettingType.Updates -> it.copy(updatesChecked = event.checked)
                    }
                }
            }
        }
    }
}
