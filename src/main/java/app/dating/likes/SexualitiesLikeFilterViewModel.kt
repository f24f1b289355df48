/*
 * Manages the sexuality picker used as a like filter. Creation launches loadSexualitiesWithIo for
 * this view model and collects the saved like filters, which reset selectedSexualities on each
 * emission. Choosing a sexuality toggles it in the local list. ShowAction.INSTANCE submits the
 * list to the update use case and then signals the outcome through events.
 */
package app.dating.likes

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.dating.Sexuality
import app.dating.SexualityItem
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import selvezo.GetAllSexualitiesUseCase
import app.likefilter.GetLikeFiltersFlowUseCase
import app.likefilter.UpdateSexualityLikeFilterParameters
import app.likefilter.UpdateSexualityLikeFilterUseCase

class SexualitiesLikeFilterViewModel(
    internal val getAllSexualitiesUseCase: GetAllSexualitiesUseCase,
    getLikeFiltersFlowUseCase: GetLikeFiltersFlowUseCase,
    private val updateSexualitiesLikeFilterUseCase: UpdateSexualityLikeFilterUseCase,
) : BaseViewModel<BaseAction>() {

    /**
     * Default shared flow: no replay, so only collectors present at emit time receive an event.
     */
    val events = MutableSharedFlow<Any>()

    val state = MutableStateFlow<LikeFiltersSexualityViewState>(
        LikeFiltersSexualityViewState(
            sexualityItems = persistentListOf(),
            selectedSexualities = persistentListOf(),
            isLoading = true,
        ),
    )

    init {
        viewModelScope.launch {
            loadSexualitiesWithIo(this@SexualitiesLikeFilterViewModel)
        }
        // Keeps only Sexuality values from the saved filters and replaces the current selection
        // each time they change.
        getLikeFiltersFlowUseCase.observeLikeFilters()
            .onEach { filters -> state.update { it.copy(selectedSexualities = filters.sexualities.filterIsInstance<Sexuality>().toImmutableList()) } }
            .launchIn(viewModelScope)
    }

    override suspend fun handleIntent(action: BaseAction) {
        // Actions matching neither branch are ignored, since the when has no else.
        when (action) {
            is OnSexualitySelected -> {
                val sexuality = action.sexuality
                // Toggling works on a copy: an existing sexuality is removed, a new one is
                // appended, e.g. [] then S gives [S], then S again gives [].
                state.update { state ->
                    val selected = state.selectedSexualities.toMutableList()
                    if (selected.contains(sexuality)) {
                        selected.remove(sexuality)
                    } else {
                        selected.add(sexuality)
                    }
                    state.copy(
                        selectedSexualities = selected.toImmutableList(),
                    )
                }
            }

            ShowAction.INSTANCE -> {
                updateLikeFilter()
            }
        }
    }

    private suspend fun updateLikeFilter() {
        state.update {
            it.copy(isLoading = true)
        }
        // Taken from state.value after the loading flag is set, mapping each choice to a
        // SexualityItem.
        val parameters = UpdateSexualityLikeFilterParameters(
            state.value.selectedSexualities.map(::SexualityItem).toImmutableList(),
        )
        val result = updateSexualitiesLikeFilterUseCase.run(parameters)
        val error = result.exceptionOrNull()
        state.update {
            it.copy(isLoading = false)
        }
        // ClearAction is sent even when the update failed; ShowErrorEffect with the exception
        // follows only on failure.
        events.emit(ClearAction.INSTANCE)
        if (error != null) {
            events.emit(ShowErrorEffect(error))
        }
    }
}
