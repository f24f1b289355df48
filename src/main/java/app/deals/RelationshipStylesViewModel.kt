/*
 * Drives a screen for choosing the relationship styles a search should match, plus a deal-breaker
 * checkbox, held in one state flow. On construction it loads the offered styles and starts
 * following the stored search state, which sets the selection and the checkbox and ends loading.
 * User events then toggle styles or the checkbox in memory. DealEventNone.INSTANCE saves both
 * through the update action, after which a marker and, on failure, an error are pushed on the
 * events flow.
 */
package app.deals

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.dating.RelationshipStyle
import app.onboarding.GetSearchStateUseCase
import app.search.update.UpdateSearchRelationshipStylesAction
import app.search.update.UpdateSearchRelationshipStylesParameters
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import selvezo.GetRelationshipStylesUseCase

class RelationshipStylesViewModel(
    private val getRelationshipStylesUseCase: GetRelationshipStylesUseCase,
    getSearchSettingsFlowUseCase: GetSearchStateUseCase,
    private val updateSearchRelationshipStylesUseCase: UpdateSearchRelationshipStylesAction
) : BaseViewModel<DealEvent>() {
    /**
     * One-off outcomes for the screen. With no replay or buffer, an emission with no collector is
     * dropped, and with a collector the emit suspends until the collector has received it.
     */
    val events = MutableSharedFlow<Any>()

    /**
     * Starts with empty lists, both deal-breaker flags off and loading on, until the search state
     * emits.
     */
    val _state: MutableStateFlow<SearchRelationshipStyleViewState> = MutableStateFlow(
        SearchRelationshipStyleViewState(
            relationshipStyleItems = persistentListOf(),
            selectedRelationshipStyles = persistentListOf(),
            isDealBreakerEnabled = false,
            isDealBreakerChecked = false,
            isLoading = true
        )
    )

    init {
        // Loading the options runs concurrently with the search-state collection below. Each one
        // copies only its own fields, so either may finish first.
        viewModelScope.launch {
            loadRelationshipOptions()
        }

        // Every emission overwrites the in-memory selection, so unsaved toggles are replaced
        // whenever the stored state emits again.
        getSearchSettingsFlowUseCase.observeSearchState()
            .onEach {
                // An emission only clears loading when datingState and relationshipStyles are
                // non-null. The styles are copied into the selection.
                it.relationshipStyles.filterIsInstance<RelationshipStyle>().toPersistentList()
                    .let { styles ->
                        _state.updateAndGet { viewState ->
                            viewState.copy(
                                selectedRelationshipStyles = styles,
                                isDealBreakerChecked = it.dealBreakers.relationshipStylesToggle,
                                isDealBreakerEnabled = styles.isNotEmpty(),
                                isLoading = false
                            )
                        }
                    }
            }.launchIn(viewModelScope)
    }

    private suspend fun loadRelationshipOptions() {
        // On failure the item list becomes empty, and no error event is emitted.
        val items = getRelationshipStylesUseCase.run(false).getOrDefault(emptyList()).toImmutableList()
        // A copy, so the saved selection and flags the search state set survive.
        _state.updateAndGet { it.copy(relationshipStyleItems = items) }
    }

    /**
     * Every branch changes the state through updateAndGet. Only the save branch reaches storage,
     * and it suspends until the write returns.
     */
    override suspend fun handleIntent(action: DealEvent) {
        when (action) {
            is OnRelationshipStyleSelected -> {
                // Toggles the style in the current selection
                action.relationshipStyle.let {
                    _state.updateAndGet { viewState ->
                        val styles = viewState.selectedRelationshipStyles.toMutableList()
                        // Example: with [X] selected, picking Y gives [X, Y] and enables the deal
                        // breaker. Picking X and Y again gives [] and disables it. The checked
                        // flag is not changed by toggling.
                        when (viewState.selectedRelationshipStyles.contains(it)) {
                            true -> styles.remove(it)
                            else -> styles.add(it)
                        }
                        viewState.copy(
                            selectedRelationshipStyles = styles.toImmutableList(),
                            isDealBreakerEnabled = styles.isNotEmpty()
                        )
                    }
                }
            }
            is BreakCheckedEvent -> {
                // Only sets the checkbox value. Whether the control is enabled comes from the
                // selection.
                _state.updateAndGet { it.copy(isDealBreakerChecked = action.isChecked) }
            }
            // This intent acts as the save request for the current selection and checkbox.
            DealEventNone.INSTANCE -> {
                saveRelationshipStyles()
            }
        }

    }

    private suspend fun saveRelationshipStyles() {
        // Loading is raised before the parameters are read from the state, and both result
        // branches lower it again.
        _state.updateAndGet { viewState -> viewState.copy(isLoading = true) }
        val params = UpdateSearchRelationshipStylesParameters(
            _state.value.selectedRelationshipStyles,
            _state.value.isDealBreakerChecked
        )
        // On success only DealLoadedMarker.INSTANCE is emitted. On failure the marker comes first
        // and then ShowRelationshipStyleError with the throwable.
        updateSearchRelationshipStylesUseCase.run(params)
            .onSuccess {
                _state.updateAndGet { viewState -> viewState.copy(isLoading = false) }
                events.emit(DealLoadedMarker.INSTANCE)
            }
            .onFailure {
                _state.updateAndGet { viewState -> viewState.copy(isLoading = false) }
                events.emit(DealLoadedMarker.INSTANCE)
                events.emit(ShowRelationshipStyleError(it))
            }
    }
}
