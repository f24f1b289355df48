/*
 * Drives a screen where relationship styles are chosen as a like filter. Creation launches
 * loadRelationshipStylesWithIo with this view model and starts following the saved like filters.
 * Each filter emission rewrites the selected styles in state. OnRelationshipStyleSelected flips
 * one style in the local selection. PendingAction.INSTANCE sends that selection to the update use
 * case and reports the outcome through events.
 */
package app.dating.likes

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.dating.RelationshipStyle
import app.dating.RelationshipStyleItem
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import selvezo.GetRelationshipStylesUseCase
import app.likefilter.GetLikeFiltersFlowUseCase
import app.likefilter.UpdateRelationshipStylesLikeFilterParameters
import app.likefilter.UpdateRelationshipStylesUseCase

class RelationshipStylesLikeFilterViewModel(
    internal val getRelationshipStylesUseCase: GetRelationshipStylesUseCase,
    getLikeFiltersFlowUseCase: GetLikeFiltersFlowUseCase,
    private val updateRelationshipStylesLikeFilterUseCase: UpdateRelationshipStylesUseCase,
) : BaseViewModel<PendingActionBase>() {

    /**
     * Has no replay or extra buffer, so each emit suspends until present collectors take it and is
     * dropped when nobody collects.
     */
    val events = MutableSharedFlow<Any>()

    val state = MutableStateFlow<LikeFiltersRelationshipStyleViewState>(
        LikeFiltersRelationshipStyleViewState(
            relationshipStyleItems = persistentListOf(),
            selectedRelationshipStyles = persistentListOf(),
            isLoading = true,
        ),
    )

    init {
        // Tied to viewModelScope, so loading stops if the view model is cleared first.
        viewModelScope.launch {
            loadRelationshipStylesWithIo(this@RelationshipStylesLikeFilterViewModel)
        }
        // The saved filters are the source of truth: every emission overwrites
        // selectedRelationshipStyles, with non-RelationshipStyle entries filtered out.
        getLikeFiltersFlowUseCase.observeLikeFilters()
            .onEach { filters -> state.update { it.copy(selectedRelationshipStyles = filters.relationshipStyles.filterIsInstance<RelationshipStyle>().toImmutableList()) } }
            .launchIn(viewModelScope)
    }

    override suspend fun handleIntent(action: PendingActionBase) {
        // Without an else branch, any other action falls through and is ignored.
        when (action) {
            is OnRelationshipStyleSelected -> {
                val relationshipStyle = action.relationshipStyle
                // The selection is flipped inside update: if the style is present it is removed,
                // otherwise it is appended at the end, e.g. [X, Y] with Y gives [X].
                state.update { state ->
                    val selected = state.selectedRelationshipStyles.toMutableList()
                    if (selected.contains(relationshipStyle)) {
                        selected.remove(relationshipStyle)
                    } else {
                        selected.add(relationshipStyle)
                    }
                    state.copy(
                        selectedRelationshipStyles = selected.toImmutableList(),
                    )
                }
            }

            PendingAction.INSTANCE -> {
                updateLikeFilter()
            }
        }
    }

    private suspend fun updateLikeFilter() {
        state.update {
            it.copy(isLoading = true)
        }
        // Read after isLoading is switched on; each selected style is wrapped in a
        // RelationshipStyleItem for the use case.
        val parameters = UpdateRelationshipStylesLikeFilterParameters(
            state.value.selectedRelationshipStyles.map(::RelationshipStyleItem).toImmutableList(),
        )
        val result = updateRelationshipStylesLikeFilterUseCase.run(parameters)
        val error = result.exceptionOrNull()
        state.update {
            it.copy(isLoading = false)
        }
        // SelectAction goes out after every attempt, success or not; a failed result then adds
        // ShowErrorState carrying the exception.
        events.emit(SelectAction.INSTANCE)
        if (error != null) {
            events.emit(ShowErrorState(error))
        }
    }
}
