/*
 * Drives a screen for choosing the sexualities a search should match, plus a deal-breaker
 * checkbox, kept in one state flow. On construction it loads the available sexualities on the IO
 * dispatcher and follows the stored search state, which fills the selection and checkbox and
 * clears loading. Actions toggle entries or the checkbox in memory. DealBreakReset.INSTANCE writes
 * both through the update action and signals the result on the events flow, and load and save
 * failures both surface as ShowSexualityError.
 */
package app.deals

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.dating.Sexuality
import app.onboarding.GetSearchStateUseCase
import app.search.update.UpdateSearchSexualityAction
import app.search.update.UpdateSearchSexualityParameters
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import selvezo.GetAllSexualitiesUseCase

class SexualityViewModel(
    private val getAllSexualitiesUseCase: GetAllSexualitiesUseCase,
    getSearchSettingsFlowUseCase: GetSearchStateUseCase,
    private val updateSearchSexualityUseCase: UpdateSearchSexualityAction
) : BaseViewModel<DealBreakAction>() {

    /**
     * One-off events for the screen. With no replay or buffer, an emit with no collector is
     * dropped, and an emit with a collector suspends until the collector has received it.
     */
    val events = MutableSharedFlow<Any>()

    /**
     * Starts with empty lists, both deal-breaker flags off and loading on. Loading is cleared by
     * the first search-state emission or by a finished save.
     */
    val _state: MutableStateFlow<SearchSexualityViewState> = MutableStateFlow(
        SearchSexualityViewState(
            sexualityItems = persistentListOf(),
            selectedSexualities = persistentListOf(),
            isDealBreakerEnabled = false,
            isDealBreakerChecked = false,
            isLoading = true
        )
    )

    init {
        viewModelScope.launch {
            // The fetch runs on the IO dispatcher. The state update and any error emit inside it
            // also run there, which works because MutableStateFlow and MutableSharedFlow can be
            // used from any thread.
            withContext(Dispatchers.IO) {
                loadSexualities()
            }
        }

        // Each emission replaces the whole selection, so toggles made since the last save are
        // overwritten. Only Sexuality elements are kept, and the deal breaker is enabled only if
        // any remain.
        getSearchSettingsFlowUseCase.observeSearchState()
            .onEach { searchDataResponse ->
                searchDataResponse.sexualities.filterIsInstance<Sexuality>().toPersistentList().let { saved ->
                    _state.updateAndGet {
                        it.copy(
                            selectedSexualities = saved,
                            isDealBreakerChecked = searchDataResponse.dealBreakers.sexualityToggle,
                            isDealBreakerEnabled = saved.isNotEmpty(),
                            isLoading = false
                        )
                    }
                }
            }.launchIn(viewModelScope)
    }

    override suspend fun handleIntent(action: DealBreakAction) {
        when (action) {
            // This action triggers the save of the current selection and checkbox, and suspends
            // until the write returns.
            DealBreakReset.INSTANCE -> {
                saveSexuality()
            }
            is OnSexualitySelected -> {
                // Toggles the sexuality in the current selection
                action.sexualityInfo.let {
                    _state.updateAndGet { viewState ->
                        val selectedSexualities = viewState.selectedSexualities.toMutableList()
                        // Example: with [P, Q] selected, picking Q gives [P] and the deal breaker
                        // stays enabled. Picking P then gives [] and disables it, while the
                        // checked flag keeps its last value.
                        when (viewState.selectedSexualities.contains(it)) {
                            true -> selectedSexualities.remove(it)
                            else -> selectedSexualities.add(it)
                        }
                        viewState.copy(
                            selectedSexualities = selectedSexualities.toImmutableList(),
                            isDealBreakerEnabled = selectedSexualities.isNotEmpty()
                        )
                    }
                }
            }
            is BreakCheckedAction -> {
                // Sets only the checkbox value. Whether the checkbox is enabled still depends on
                // the selection.
                _state.updateAndGet {
                    it.copy(isDealBreakerChecked = action.isChecked)
                }
            }
        }
    }

    private suspend fun saveSexuality() {
        // Loading is set first, then the parameters are taken from the current selection and
        // checkbox.
        _state.updateAndGet { viewState -> viewState.copy(isLoading = true) }

        val params = UpdateSearchSexualityParameters(
            searchSexualities = _state.value.selectedSexualities,
            isDealBreaker = _state.value.isDealBreakerChecked
        )

        // Success emits DealDismissed.INSTANCE alone. Failure emits ShowSexualityError first and
        // DealDismissed.INSTANCE after it, so the error arrives before the dismiss signal.
        updateSearchSexualityUseCase.run(params)
            .onSuccess {
                _state.updateAndGet { viewState -> viewState.copy(isLoading = false) }
                events.emit(DealDismissed.INSTANCE)
            }
            .onFailure {
                _state.updateAndGet { viewState -> viewState.copy(isLoading = false) }
                events.emit(ShowSexualityError(it))
                events.emit(DealDismissed.INSTANCE)
            }
    }

    private suspend fun loadSexualities() {
        // A failed fetch emits ShowSexualityError and then falls back to an empty item list.
        val sexualities = getAllSexualitiesUseCase.run(false)
            .onFailure { events.emit(ShowSexualityError(it)) }
            .getOrDefault(emptyList())
        // This uses copy, so the selection and deal-breaker flags survive.
        _state.updateAndGet { it.copy(sexualityItems = sexualities.toImmutableList()) }
    }
}
