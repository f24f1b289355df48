/*
 * Loads all dating compositions, keeps the like-filter selection in one state flow for the screen,
 * and turns toggle events into selection edits, reloads or a save. The init block runs
 * loadCompositions. A successful load starts a collection of the like-filter flow, held in
 * likeFiltersJob, and each filter emission overwrites the selection. handleIntent changes state
 * through update. OFF sends the current selection to the update use case and then emits to events.
 */
package app.dating.likes

import androidx.lifecycle.viewModelScope
import app.dating.DatingComposition
import app.dating.DatingCompositionItem
import app.likefilter.GetLikeFiltersFlowUseCase
import app.likefilter.UpdateDatingCompositionsLikeFilterUseCase
import app.likefilter.UpdateLikeFiltersDatingCompositionsParameters
import selvezo.GetAllDatingCompositionsUseCase
import app.base.BaseViewModel
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class DatingCompositionsViewModel(
    private val getAllDatingCompositionsUseCase: GetAllDatingCompositionsUseCase,
    private val getLikeFiltersFlowUseCase: GetLikeFiltersFlowUseCase,
    private val updateDatingCompositionsUseCase: UpdateDatingCompositionsLikeFilterUseCase
) : BaseViewModel<ToggleEvent>() {

    /**
     * Carries one-off outputs to the screen. A failed save emits ShowDatingCompositionsError.
     * OpenAction.INSTANCE is emitted after every save attempt, whether it failed or not.
     */
    val events = MutableSharedFlow<OpenActionBase>()

    /**
     * Starts in loading with both lists empty, until loadCompositions fills allDesires and the
     * filter flow fills the selection.
     */
    val state = MutableStateFlow(
        LikesFiltersDatingCompositionsState(
            persistentListOf(),
            persistentListOf(),
            isLoading = true,
            isOpenToDate = false,
            isError = false
        )
    )

    /**
     * Stays null until the first successful load. It is kept so that a later reload can cancel the
     * previous filter collection.
     */
    private var likeFiltersJob: Job? = null

    init {
        // coroutine scope tied to this view model
        viewModelScope.launch {
            loadCompositions()
        }
    }

    override suspend fun handleIntent(event: ToggleEvent) {
        when (event) {
            is OnOpenToDateChanged -> {
                state.update {
                    it.copy(
                        selectedDatingCompositions = if (event.isChecked) {
                            it.allDatingCompositions
                        } else {
                            emptyList()
                        }.toImmutableList()
                    )
                }
            }

            is OnLookingForChanged -> {
                val changedElement = event.lookingFor
                // The toggle decision is made from this snapshot. contains uses equality, while
                // removal matches by id. For example, [A, B] with A gives [B], and [A, B] with C
                // gives [C, A, B].
                val selectedOptions = state.value.selectedDatingCompositions
                state.update {
                    it.copy(
                        // toggle: drop an already selected composition, otherwise put it in front
                        selectedDatingCompositions = if (selectedOptions.contains(changedElement)) {
                            selectedOptions.filter { option ->
                                option.id != changedElement.id
                            }
                        } else {
                            listOf(changedElement).plus(selectedOptions)
                        }.toImmutableList()
                    )
                }
            }

            ToggleAction.ON -> {
                // Shows loading again before the reload, which also restarts the filter
                // collection.
                state.update { it.copy(isLoading = true) }
                loadCompositions()
            }

            ToggleAction.OFF -> {
                updateCompositions()
            }
        }
    }

    private suspend fun updateCompositions() {
        state.update {
            it.copy(isLoading = true)
        }
        // Each selected composition is wrapped in a DatingCompositionItem. On success, isLoading
        // is left true.
        val result = updateDatingCompositionsUseCase.run(
            UpdateLikeFiltersDatingCompositionsParameters(
                state.value.selectedDatingCompositions.map(::DatingCompositionItem).toImmutableList()
            )
        )
        result.exceptionOrNull()?.let {
            state.update {
                it.copy(isLoading = false)
            }
            events.emit(
                ShowDatingCompositionsError(
                    it
                )
            )
        }
        events.emit(OpenAction.INSTANCE)
    }

    private suspend fun loadCompositions() {
        getAllDatingCompositionsUseCase.run(false)
            .onSuccess { datingCompositions ->
                state.update {
                    it.copy(
                        allDatingCompositions = datingCompositions.toImmutableList(),
                        isLoading = false,
                        isError = false
                    )
                }
                // Cancelling first stops repeated loads from leaving several collectors writing
                // the selection.
                likeFiltersJob?.cancel()
                likeFiltersJob = getLikeFiltersFlowUseCase
                    .observeLikeFilters()
                    .onEach { filters -> state.update { it.copy(selectedDatingCompositions = filters.datingCompositions.filterIsInstance<DatingComposition>().toImmutableList()) } }
                    .launchIn(viewModelScope)
            }
            .onFailure {
                // On failure, the lists keep their previous contents and no filter collection is
                // started.
                state.update {
                    it.copy(isError = true, isLoading = false)
                }
            }
    }
}
