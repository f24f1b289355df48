/*
 * Drives the desires search screen. A one-off IO load fills the desire list, a settings flow keeps
 * the saved selection and deal-breaker flag in step, and a query flow narrows the list by name.
 * handleIntent toggles selections, changes the query or checkbox, or starts a save. Results reach
 * the UI through the state flow and one-shot effects. The cached desires field is shared by the
 * load and the query filter, which both filter by name the same way.
 */
package app.deals

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.dating.Desire
import app.onboarding.GetSearchStateUseCase
import app.search.update.UpdateSearchDesiresAction
import app.search.update.UpdateSearchDesiresParameters
import selvezo.GetDesiresUseCase
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

internal class SearchDesiresViewModel(
    private val getAllDesiresUseCase: GetDesiresUseCase,
    getSearchSettingsFlowUseCase: GetSearchStateUseCase,
    private val updateSearchDesiresUseCase: UpdateSearchDesiresAction,
) : BaseViewModel<DealsCommand>() {

    /**
     * Created with no replay, so an effect emitted while nothing is collecting is dropped rather
     * than kept for later.
     */
    private val _effects = MutableSharedFlow<DealsSavedBase>()
    val effects: Flow<DealsSavedBase> = _effects
    val state: MutableStateFlow<SearchDesiresViewState> = MutableStateFlow(
        SearchDesiresViewState(persistentSetOf(), persistentSetOf(), false, true, false))
    /**
     * Null means no search has been entered; the query flow skips null, and the initial load then
     * shows the full list.
     */
    private val searchQuery: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * The unfiltered list from the load, empty until it succeeds. A query entered before then
     * filters an empty list, and the load later applies that query again.
     */
    private var desires: List<Desire> = emptyList()

    init {
        viewModelScope.launch {
            // On failure isLoading is cleared and the error effect is emitted.
            withContext(Dispatchers.IO) {
                val desiresResult = getAllDesiresUseCase.run(false)
                if (desiresResult.isSuccess) {
                    desires = desiresResult.getOrThrow()
                    // Reading the current query here keeps a search typed during the load: query
                    // "art" keeps "Art" and "Smart" but drops "Music".
                    val query = searchQuery.value
                    state.update { state ->
                        state.copy(desires = (if (query == null) desires else desires.filter { d -> d.name.contains(query, ignoreCase = true) }).toImmutableSet(), isLoading = false)
                    }
                }
                desiresResult.exceptionOrNull()?.let { ex ->
                    state.update { it.copy(isLoading = false) }
                    _effects.emit(ShowDesiresError(ex))
                }
            }
        }

        getSearchSettingsFlowUseCase.observeSearchState()
            // The saved desires and their deal-breaker flag (the decompiled DealSetUpdater's work).
            .onEach { settings ->
                state.update {
                    // Each settings emission replaces any unsaved local toggles; the enabled flag
                    // checks the whole saved list, before filterIsInstance drops non-Desire items.
                    it.copy(selectedDesires = settings.desires.filterIsInstance<Desire>().toImmutableSet(),
                        isDealBreakerChecked = settings.dealBreakers.desiresToggle, isDealBreakerEnabled = settings.desires.isNotEmpty())
                }
            }
            .launchIn(viewModelScope)

        // search query
        searchQuery.filterNotNull()
            // The desires whose name holds the query, ignoring case (the decompiled DealSearchUpdater's work).
            .onEach { query ->
                state.update { it.copy(desires = desires.filter { d -> d.name.contains(query, ignoreCase = true) }.toImmutableSet()) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Runs on the caller's coroutine, so a save suspends it until the update finishes;
     * DealsCommand types not listed fall to else and are ignored.
     */
    override suspend fun handleIntent(action: DealsCommand) {
        when (action) {
            is OnDesireSelected -> state.update { state ->
                // toggles the desire in the selection; the deal breaker is only available with a selection
                val selectedDesires = state.selectedDesires.toMutableSet()
                // With {A} selected, picking A gives {} and disables the deal breaker, while
                // picking B gives {A, B} and keeps it enabled; the checked flag is not reset
                // either way.
                if (selectedDesires.contains(action.desire)) {
                    selectedDesires.remove(action.desire)
                } else {
                    selectedDesires.add(action.desire)
                }
                state.copy(
                    selectedDesires = selectedDesires.toImmutableSet(),
                    isDealBreakerEnabled = selectedDesires.isNotEmpty())
            }
            is OnSearchQueryChange -> searchQuery.value = action.query
            DealsCommandDefault.INSTANCE -> save()
            is BreakCheckedLoading -> state.update { state ->
                state.copy(isDealBreakerChecked = action.isChecked)
            }
            else -> Unit
        }
    }

    /**
     * Sets isLoading, then reads a single snapshot so the selection and checkbox saved come from
     * the same state; no dispatcher switch happens here.
     */
    suspend fun save() {
        state.update { state ->
            state.copy(isLoading = true)
        }
        val currentState = state.value
        saveSelectedDesires(
            desires = currentState.selectedDesires.toList(),
            dealBreaker = currentState.isDealBreakerChecked)
    }

    private suspend fun saveSelectedDesires(
        desires: List<Desire>,
        dealBreaker: Boolean,
    ) {
        val parameters = UpdateSearchDesiresParameters(
            searchDesires = desires,
            isDealBreaker = dealBreaker)
        // Exactly one of the two checks below acts; both clear isLoading and emit DealsSaved, and
        // on failure ShowDesiresError follows it.
        val updateSearchDesiresResult = updateSearchDesiresUseCase.run(parameters)
        if (updateSearchDesiresResult.isSuccess) {
            state.update { state ->
                state.copy(isLoading = false)
            }
            _effects.emit(DealsSaved.INSTANCE)
        }
        updateSearchDesiresResult.exceptionOrNull()?.let { ex ->
            state.update { state ->
                state.copy(isLoading = false)
            }
            _effects.emit(DealsSaved.INSTANCE)
            _effects.emit(ShowDesiresError(ex))
        }
    }
}
