/*
 * Drives a screen for choosing the dating intentions a search should match, plus a deal-breaker
 * checkbox, all held in one state flow. On construction it fetches the offered intentions and
 * starts following the stored search state, which sets the selection and the checkbox and ends
 * loading. After that, user intents change the selection or the checkbox in memory only. The Done
 * intent writes both to the search settings and reports the outcome through a one-off event flow.
 */
package app.deals

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.dating.DatingIntention
import app.onboarding.GetSearchStateUseCase
import app.search.update.UpdateSearchDatingIntentionsUseCaseParameters
import app.search.update.UpdateSearchIntentionsUseCase
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import selvezo.GetDatingIntentionsUseCase

internal class DatingIntentionsViewModel(
    private val getDatingIntentionsUseCase: GetDatingIntentionsUseCase,
    getSearchSettingsFlowUseCase: GetSearchStateUseCase,
    private val updateSearchDatingIntentionsUseCase: UpdateSearchIntentionsUseCase,
) : BaseViewModel<DealState>() {
    /**
     * One-off outcomes for the screen. The flow has no replay or buffer, so an emit with no
     * collector is dropped, and an emit with a collector suspends until the collector has received
     * it.
     */
    val events = MutableSharedFlow<Any>()

    /**
     * Starts with empty lists, both deal-breaker flags off and loading on. Loading stays on until
     * the search state first emits or a save finishes.
     */
    val _state: MutableStateFlow<SearchDatingIntentionViewState> =
        MutableStateFlow(
            SearchDatingIntentionViewState(
                datingIntentionItems = persistentListOf(), selectedDatingIntentions = persistentListOf(),
                isDealBreakerEnabled = false, isDealBreakerChecked = false, isLoading = true,
            )
        )

    init {
        // loadIntentions only sets the offered items, so the saved selection stays.
        viewModelScope.launch { loadIntentions() }

        // Each emission replaces the whole selection, so any toggles not yet saved are lost if the
        // stored state emits again. filterIsInstance keeps only DatingIntention elements. The deal
        // breaker is enabled only when at least one intention is selected.
        getSearchSettingsFlowUseCase.observeSearchState().onEach { searchDataResponse ->
            searchDataResponse.datingIntentions.filterIsInstance<DatingIntention>().toPersistentList().let {
                _state.updateAndGet { viewState ->
                    viewState.copy(
                        selectedDatingIntentions = it,
                        isDealBreakerChecked = searchDataResponse.dealBreakers.datingIntentionToggle,
                        isDealBreakerEnabled = it.isNotEmpty(),
                        isLoading = false,
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Each branch changes the state through updateAndGet, which applies the change atomically.
     * Only Done writes to storage, and it suspends the caller until the write returns.
     */
    override suspend fun handleIntent(action: DealState) {
        when (action) {
            is OnIntentionSelected -> {
                // Toggles the intention in the current selection
                with(action.datingIntention) {
                    _state.updateAndGet { viewState ->
                        val intentions = viewState.selectedDatingIntentions.toMutableList()
                        // Example: with [A, B] selected, picking A gives [B] and the deal breaker
                        // stays enabled. Picking B next gives [] and disables it.
                        // isDealBreakerChecked is left unchanged in both cases.
                        when (viewState.selectedDatingIntentions.contains(this)) {
                            true -> intentions.remove(this)
                            false -> intentions.add(this)
                        }
                        viewState.copy(
                            selectedDatingIntentions = intentions.toImmutableList(),
                            isDealBreakerEnabled = intentions.isNotEmpty()
                        )
                    }
                }

            }
            Done -> saveDatingIntentions()
            is BreakCheckedState -> _state.updateAndGet { it.copy(isDealBreakerChecked = action.isChecked) }
        }
    }

    private suspend fun saveDatingIntentions() {
        // Loading is set before the parameters are read, and each result branch below clears it
        // again.
        _state.updateAndGet { viewState -> viewState.copy(isLoading = true) }
        val params = UpdateSearchDatingIntentionsUseCaseParameters(
            _state.value.selectedDatingIntentions,
            _state.value.isDealBreakerChecked,
        )
        // run returns a Result. Success emits only UpsertResult. Failure emits UpsertResult first
        // and then the error carrying the throwable, so a collector gets the result marker first
        // in both cases.
        updateSearchDatingIntentionsUseCase.run(params)
            .onSuccess {
                _state.updateAndGet { viewState ->
                    viewState.copy(isLoading = false)
                }
                events.emit(UpsertResult)
            }.onFailure {
                _state.updateAndGet { viewState ->
                    viewState.copy(isLoading = false)
                }
                events.emit(UpsertResult)
                events.emit(ShowDatingIntentionError(it))
            }
    }

    private suspend fun loadIntentions() {
        // A failed fetch falls back to an empty item list and emits no error event.
        val items = getDatingIntentionsUseCase.run(false).getOrDefault(emptyList()).toImmutableList()
        // A copy, so the saved selection and flags the search state set survive.
        _state.updateAndGet { it.copy(datingIntentionItems = items) }
    }
}
