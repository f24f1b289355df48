/*
 * Holds the search role-preference screen's state in one flow, fed from three places: the loaded
 * options, the saved search settings and the user's taps. Saving sends the current picks and the
 * deal-breaker flag through the update use case. The screen is then told through effects, whatever
 * the result.
 */
package app.deals

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import account.GetSearchSettingsFlowUseCase
import app.dating.RolePreference
import app.search.update.UpdateSearchRolePreferencesAction
import app.search.update.UpdateSearchRolePreferencesParameters
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import selvezo.GetRolePreferencesUseCase

/**
 * The search role preferences with their deal-breaker switch, written from its callers
 * (LoadRolePreferencesTask, and the decompiled DealTagUpdater / DealSetContinuation of "CacheCoordinator"):
 * the offered preferences load, the saved ones and the flag come from the search settings, a save
 * sends them to the backend.
 */
class SearchRolePreferenceViewModel(
    internal val getAllRolePreferencesUseCase: GetRolePreferencesUseCase,
    getSearchSettingsFlowUseCase: GetSearchSettingsFlowUseCase,
    private val updateSearchRolePreferencesUseCase: UpdateSearchRolePreferencesAction,
) : BaseViewModel<DealsCommandBase>() {
    val effects = MutableSharedFlow<DealsClearedBase>()

    val state = MutableStateFlow(SearchRolePreferenceViewState(persistentListOf(), persistentListOf(), false, true, false))

    init {
        viewModelScope.launch { loadRolePreferencesTask() }
        // Each emission of the search settings overwrites the picks and the flag in state,
        // including any taps not yet saved.
        getSearchSettingsFlowUseCase().onEach { settings ->
            val saved = settings.rolePreferences.filterIsInstance<RolePreference>()
            state.update {
                // The deal-breaker switch is enabled only while at least one preference is saved.
                it.copy(selectedRolePreferences = saved.toImmutableList(),
                    isDealBreakerChecked = settings.dealBreakers.rolePreferenceToggle, isDealBreakerEnabled = saved.isNotEmpty())
            }
        }.launchIn(viewModelScope)
    }

    override suspend fun handleIntent(intent: DealsCommandBase) {
        when (intent) {
            is OnRolePreferenceSelected -> state.update {
                val picks = it.selectedRolePreferences.toMutableList()
                // remove returns true when the preference was already picked, so a tap toggles it.
                // With picks [A], tapping A leaves [] and disables the switch; tapping B gives [A,
                // B].
                if (!picks.remove(intent.rolePreference)) picks.add(intent.rolePreference)
                it.copy(selectedRolePreferences = picks.toImmutableList(), isDealBreakerEnabled = picks.isNotEmpty())
            }
            is BreakCheckedToggle -> state.update { it.copy(isDealBreakerChecked = intent.isChecked) }
            DealsRefreshed.INSTANCE -> saveRolePreferences()
        }
    }

    private suspend fun saveRolePreferences() {
        state.update { it.copy(isLoading = true) }
        // The parameters are built after isLoading is set, from the picks and flag in state at
        // that moment.
        val params = UpdateSearchRolePreferencesParameters(state.value.selectedRolePreferences, state.value.isDealBreakerChecked)
        val result = updateSearchRolePreferencesUseCase.run(params)
        state.update { it.copy(isLoading = false) }
        // DealsCleared is emitted whether or not the save succeeded. A failure is then reported
        // after it as ShowRolePreferenceError, so a collector sees the close first.
        effects.emit(DealsCleared.INSTANCE)
        result.exceptionOrNull()?.let { effects.emit(ShowRolePreferenceError(it)) }
    }
}
