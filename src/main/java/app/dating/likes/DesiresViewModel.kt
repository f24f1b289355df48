/*
 * Loads desires once into a cache, shows them filtered by the current search query, and keeps the
 * selected set in step with the saved like filters. init starts three things: the one-off load,
 * the like-filter collection that overwrites selectedDesires, and the query collection that
 * re-filters the cache. handleIntent toggles a desire, sets the query or saves. After a save it
 * emits ResetAction.INSTANCE, followed by ShowLikesError if the save failed.
 */
package app.dating.likes

import app.dating.Desire
import androidx.lifecycle.viewModelScope
import app.dating.DesireItem
import app.likefilter.GetLikeFiltersFlowUseCase
import app.likefilter.UpdateDesiresLikeFilterParameters
import app.likefilter.UpdateDesiresLikeFilterUseCase
import selvezo.GetDesiresUseCase
import app.base.BaseViewModel
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class DesiresViewModel(
    private val getAllDesiresUseCase: GetDesiresUseCase,
    getLikeFiltersFlowUseCase: GetLikeFiltersFlowUseCase,
    private val updateDesiresLikeFilterUseCase: UpdateDesiresLikeFilterUseCase
) : BaseViewModel<RestoreActionBase>() {
    val events = MutableSharedFlow<LikesStateBase>()

    val state = MutableStateFlow(
        LikeFiltersDesiresViewState(
            allDesires = persistentSetOf(),
            selectedDesires = persistentSetOf(),
            isLoading = true
        )
    )

    /**
     * Null means no search has been made yet. filterNotNull skips it, so the full loaded list
     * stays shown.
     */
    private val searchQuery: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * Holds the full loaded list and is empty until the load succeeds. A query made before then
     * therefore shows an empty set until the load applies it.
     */
    private var cachedDesires: List<Desire> = emptyList()

    init {
        // coroutine scope tied to this view model
        viewModelScope.launch {
            getAllDesiresUseCase.run(false).onSuccess { desires ->
                cachedDesires = desires
                val query = searchQuery.value
                // Applies any query that arrived during loading. For example, "hik" matches
                // "Hiking" because case is ignored.
                val shown = if (query == null) desires else desires.filter { d -> d.name.contains(query, ignoreCase = true) }
                state.update {
                    it.copy(allDesires = shown.toImmutableSet(), isLoading = false)
                }
            }.onFailure { error ->
                state.update {
                    it.copy(isLoading = false)
                }
                // After a failed load, allDesires stays empty.
                events.emit(ShowLikesError(error))
            }
        }

        // This collection starts right away and does not wait for the desire load.
        getLikeFiltersFlowUseCase
            .observeLikeFilters()
            .onEach { filters -> state.update { it.copy(selectedDesires = filters.desires.filterIsInstance<Desire>().toImmutableSet()) } }
            .launchIn(viewModelScope)

        // An empty query matches every cached desire, because contains("") is true.
        searchQuery.filterNotNull().onEach { query ->
            state.update { it.copy(allDesires = cachedDesires.filter { d -> d.name.contains(query, ignoreCase = true) }.toImmutableSet()) }
        }.launchIn(viewModelScope)
    }

    override suspend fun handleIntent(event: RestoreActionBase) {
        when (event) {
            is OnDesireSelected -> {
                val particularCategory = event.desire
                state.update {
                    // Copied into a mutable set because the state holds an immutable one.
                    // Membership and removal use equality.
                    val selectedOptions = it.selectedDesires.toMutableSet()
                    if (selectedOptions.contains(particularCategory)) {
                        selectedOptions.remove(particularCategory)
                    } else {
                        selectedOptions.add(particularCategory)
                    }

                    it.copy(selectedDesires = selectedOptions.toImmutableSet())
                }
            }

            is OnQueryChange -> {
                searchQuery.value = event.query
            }

            RestoreAction.INSTANCE -> {
                saveDesires()
            }
        }
    }

    private suspend fun saveDesires() {
        state.update {
            it.copy(isLoading = true)
        }
        val result = updateDesiresLikeFilterUseCase.run(
            UpdateDesiresLikeFilterParameters(
                state.value.selectedDesires.map(::DesireItem)
            )
        )
        // Loading ends whatever the result, and the reset event goes out before any error.
        state.update {
            it.copy(isLoading = false)
        }
        events.emit(ResetAction.INSTANCE)
        result.exceptionOrNull()?.let {
            events.emit(
                ShowLikesError(
                    it
                )
            )
        }
    }
}
