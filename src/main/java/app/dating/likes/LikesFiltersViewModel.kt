/*
 * Drives the role preference filter screen for likes. One init block loads the available items on
 * the IO dispatcher, and the other observes saved like filters and maps them onto those items as
 * the selection. Intents toggle items or, on dismiss, save the selection. Closing and errors leave
 * through the effects flow, not state.
 */
package app.dating.likes

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.likefilter.GetLikeFiltersFlowUseCase
import app.dating.RolePreference
import app.likefilter.UpdateRolePreferenceLikeFilterUseCase
import app.likefilter.UpdateRolePreferencesLikeFilterParameters
import selvezo.GetRolePreferencesUseCase
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

/** ViewModel экрана фильтров списка "Лайков". */
class LikesFiltersViewModel(
    private val getRolePreferenceUseCase: GetRolePreferencesUseCase,
    getLikeFiltersFlowUseCase: GetLikeFiltersFlowUseCase,
    private val updateRolePreferenceLikeFilterUseCase: UpdateRolePreferenceLikeFilterUseCase
) : BaseViewModel<DismissEventBase>() {

    /**
     * With no replay or buffer, emit suspends until current collectors take the value, and a value
     * emitted while nothing collects is dropped.
     */
    val effects = MutableSharedFlow<CloseActionBase>()

    /**
     * Starts out loading, so the filter observer waits until role preference items
     * arrive.
     */
    internal val state = MutableStateFlow(
        LikeFiltersRolePreferenceViewState(
            rolePreferenceItems = persistentListOf(),
            selectedRolePreference = persistentListOf(),
            isLoading = true
        )
    )

    init {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // On success the items and the cleared loading flag are set in one update, so the
                // filter observer's wait condition sees both together.
                getRolePreferenceUseCase.run(false)
                    .onSuccess { rolePreferenceItems ->
                        state.update { state ->
                            state.copy(
                                rolePreferenceItems = rolePreferenceItems.toImmutableList(),
                                isLoading = false
                            )
                        }
                    }
                    .onFailure {
                        // Loading ends, but with no items saved filters are never mapped to a
                        // selection.
                        state.update { state -> state.copy(isLoading = false) }
                        effects.emit(
                            value = ShowDatingError(
                                throwable = it
                            )
                        )
                    }
            }
        }
    }

    init {
        // Collection starts only after the items load, so saved filters are mapped against them.
        getLikeFiltersFlowUseCase.observeLikeFilters()
            .onStart {
                // Suspends until the items are non-empty and loading is false. If loading fails or
                // returns an empty list, this never completes and saved filters are never
                // collected.
                state.first { it.rolePreferenceItems.any() && it.isLoading.not() }
            }
            .onEach { likeFilters ->
                state.update { likesFilterState ->
                    if (likesFilterState.rolePreferenceItems.any()
                        && likesFilterState.isLoading.not()
                    ) {
                        // Saved entries that are RolePreference are matched to the loaded items by
                        // id, and the loaded instance is kept. Unmatched ids are dropped, so saved
                        // ids 2 and 9 against items 1 to 3 select only item 2.
                        val selectedRolePreferences = likeFilters.rolePreferences.filterIsInstance<RolePreference>()
                            .mapNotNull { savedPreference ->
                                likesFilterState.rolePreferenceItems
                                    .firstOrNull { it.id == savedPreference.id }
                            }
                        likesFilterState.copy(
                            selectedRolePreference = selectedRolePreferences.toImmutableList()
                        )
                    } else {
                        // Repeats the onStart guard, and otherwise returns the state untouched.
                        likesFilterState
                    }
                }
            }
            .launchIn(scope = viewModelScope)
    }

    override suspend fun handleIntent(action: DismissEventBase) {
        when (action) {
            is OnRolePreferenceSelected -> {
                // Toggles the preference: it is removed if present, else appended at the end.
                // Matching uses equals, not id.
                state.update { state ->
                    val selectedRolePreferences = state.selectedRolePreference.toMutableList()
                    if (selectedRolePreferences.contains(action.rolePreference)) {
                        selectedRolePreferences.remove(action.rolePreference)
                    } else {
                        selectedRolePreferences.add(action.rolePreference)
                    }
                    state.copy(selectedRolePreference = selectedRolePreferences.toImmutableList())
                }
            }
            // Dismiss saves the selection, and any other intent is ignored.
            DismissAction.INSTANCE -> applyLikeFilters()
            else -> Unit
        }
    }

    private suspend fun applyLikeFilters() {
        // Loading is cleared after the save whatever its result.
        state.update { it.copy(isLoading = true) }
        val parameter = UpdateRolePreferencesLikeFilterParameters(
            rolePreferences = state.value.selectedRolePreference
        )
        val result = updateRolePreferenceLikeFilterUseCase.run(parameter)
        state.update { it.copy(isLoading = false) }
        // Экран закрывается и при ошибке, после чего показывается ошибка
        effects.emit(CloseAction.INSTANCE)
        // The error is emitted after the close effect, so it is shown only if something still
        // collects effects by then.
        result.exceptionOrNull()?.let {
            effects.emit(
                ShowDatingError(
                    throwable = it
                )
            )
        }
    }
}
