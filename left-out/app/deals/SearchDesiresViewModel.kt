package app.deals

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.dating.Desire
import app.onboarding2.GetSearchStateUseCase
import app.search.update.UpdateSearchDesiresAction
import app.search.update.UpdateSearchDesiresParameters
import app.search.usecase.GetAllDesiresUseCase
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
    private val getAllDesiresUseCase: GetAllDesiresUseCase,
    getSearchSettingsFlowUseCase: GetSearchStateUseCase,
    private val updateSearchDesiresUseCase: UpdateSearchDesiresAction,
) : BaseViewModel<DealsCommand, SearchDesiresViewState, DealsEffect>() {

    private val _effects = MutableSharedFlow<DealsEffect>()
    override val effects: Flow<DealsEffect> = _effects
    /**
     * Starts empty and loading; isLoading clears only after a successful desires fetch.
     */
    override val state: MutableStateFlow<SearchDesiresViewState> = MutableStateFlow(
        SearchDesiresViewState(persistentSetOf(), persistentSetOf(), false, true, false))
    /**
     * Null at start so the filterNotNull collector ignores it until a query arrives.
     */
    private val searchQuery: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * Last successfully fetched desires; empty until the first fetch succeeds.
     */
    private var desires: List<Desire> = emptyList()

    init {
        viewModelScope.launch {
            // On failure isLoading stays true and only the error effect is emitted.
            withContext(Dispatchers.IO) {
                val desiresResult = getAllDesiresUseCase(false)
                if (desiresResult.isSuccess) {
                    desires = desiresResult.getOrThrow()
                    state.update { state ->
                        state.copy(desires = desires.toImmutableSet(), isLoading = false)
                    }
                }
                desiresResult.exceptionOrNull()?.let { ex ->
                    _effects.emit(ShowSexualityError(ex))
                }
            }
        }

        // Both collectors run in viewModelScope and stop when the view model is cleared.
        getSearchSettingsFlowUseCase.observeSearchState()
            .onEach(DealSetUpdater(this))
            .launchIn(viewModelScope)

        // search query
        searchQuery.filterNotNull()
            .onEach(DealSearchUpdater(this))
            .launchIn(viewModelScope)
    }

    /**
     * Commands not matched below fall to the else branch and are ignored.
     */
    override suspend fun process(action: DealsCommand) {
        when (action) {
            is OnDesireToggle -> state.update { state ->
                // toggles the desire in the selection; the deal breaker is only available with a selection
                val selectedDesires = state.selectedDesires.toMutableSet()
                if (selectedDesires.contains(action.desire)) {
                    selectedDesires.remove(action.desire)
                } else {
                    selectedDesires.add(action.desire)
                }
                // Emptying the selection disables the deal breaker but leaves its checked flag
                // unchanged.
                state.copy(
                    selectedDesires = selectedDesires.toImmutableSet(),
                    isDealBreakerEnabled = selectedDesires.isNotEmpty())
            }
            is OnSearchQueryChange -> searchQuery.value = action.query
            SaveDeals -> save()
            is OnDealBreakerChange -> state.update { state ->
                state.copy(isDealBreakerChecked = action.isChecked)
            }
            else -> Unit
        }
    }

    suspend fun save() {
        state.update { state ->
            state.copy(isLoading = true)
        }
        // Read after the loading update so the saved values match the published state.
        val desire = state.value
        saveSelectedDesires(
            desires = desire.selectedDesires.toList(),
            dealBreaker = desire.isDealBreakerChecked)
    }

    private suspend fun saveSelectedDesires(
        desires: List<Desire>,
        dealBreaker: Boolean,
    ) {
        val parameters = UpdateSearchDesiresParameters(
            selectedItems = desires,
            changeDealBreaker = dealBreaker)
        val updateSearchDesiresResult = updateSearchDesiresUseCase(parameters)
        if (updateSearchDesiresResult.isSuccess) {
            state.update { state ->
                state.copy(isLoading = false)
            }
            // DealsSaved follows the isLoading reset so observers see a settled state.
            _effects.emit(DealsSaved)
        }
        updateSearchDesiresResult.exceptionOrNull()?.let { ex ->
            state.update { state ->
                state.copy(isLoading = false)
            }
            _effects.emit(DealsSaved)
            _effects.emit(ShowSexualityError(ex))
        }
    }
}
