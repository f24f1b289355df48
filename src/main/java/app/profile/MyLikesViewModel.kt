/*
 * Holds the user's desire selection in a DesiresViewState flow and saves it on request. Init
 * starts a background desire load and two collectors: one passes each non-null current user to
 * ProfileStateUpdater, the other passes each non-null search query to FilterDesiresByQuery.
 * handleIntent toggles selections, records queries and triggers sendLikes, which reports its
 * outcome through events.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.dating.Desire
import app.onboarding.SaveDesiresUseCase
import app.onboarding.UpdateDesireParameteres
import selvezo.GetDesiresUseCase
import app.partner.ObserveCurrentUserFlow
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MyLikesViewModel(
    getCurrentUserFlowUseCase: ObserveCurrentUserFlow,
    val getAllDesiresUseCase: GetDesiresUseCase,
    val updateDesireUseCase: SaveDesiresUseCase
) : BaseViewModel<BaseChannelCompanion>() {

    /**
     * Has no replay or buffer, so an emit with no collector is dropped, and otherwise it suspends
     * until the collectors take it.
     */
    val events: MutableSharedFlow<Any> = MutableSharedFlow()

    val state = MutableStateFlow(DesiresViewState(persistentSetOf(), persistentSetOf(), 10, true))
    /**
     * Starts null so the query filter stays idle until the first query arrives. As a StateFlow it
     * does not re-emit a value equal to the current one.
     */
    val searchQuery = MutableStateFlow<String?>(null)

    var cachedDesires: List<Desire> = emptyList()

    init {
        viewModelScope.launch { loadDesiresInBackground(this@MyLikesViewModel) }
        getCurrentUserFlowUseCase.observeUser().filterNotNull()
            .onEach(ProfileStateUpdater(this@MyLikesViewModel, null) as suspend (app.dating.User) -> Unit)
            .launchIn(viewModelScope)

        searchQuery.filterNotNull()
            .onEach(FilterDesiresByQuery(this@MyLikesViewModel, null) as suspend (String) -> Unit)
            .launchIn(viewModelScope)
    }

    override suspend fun handleIntent(action: BaseChannelCompanion) {
        when (action) {
            // Dismiss changes nothing here.
            SelectionAction.Dismiss -> return

            SelectionAction.Send -> sendLikes()
            // Keeps at least one desire selected and at most 10
            is OnDesireSelected -> state.update { current ->
                val updatedSelection = current.selectedDesires.toMutableSet()
                // Example: with only A selected, tapping A leaves {A}; with ten selected, tapping
                // an eleventh desire is ignored.
                if (updatedSelection.contains(action.desire)) {
                    if (updatedSelection.size > 1) updatedSelection.remove(action.desire)
                } else {
                    if (state.value.selectedDesires.size < 10) updatedSelection.add(action.desire)
                }

                current.copy(selectedDesires = updatedSelection.toImmutableSet())
            }

            is OnSearchQueryChange -> {
                searchQuery.value = action.query
            }
        }
    }

    suspend fun sendLikes() {
        // The loading flag is raised before the save and lowered again on either outcome below.
        state.update { it.copy(isLoading = true) }
        // The selected set is turned into a list in its iteration order for the save.
        val params = UpdateDesireParameteres(state.value.selectedDesires.toList())
        updateDesireUseCase.run(params).onSuccess {
            state.update { it.copy(isLoading = false) }
            // DesiresSaved is emitted on both outcomes, so listeners always see the request end.
            events.emit(DesiresSaved)
        }.onFailure { throwable ->
            // The completion event is sent before the error as well
            state.update { it.copy(isLoading = false) }
            events.emit(DesiresSaved)
            events.emit(ShowErrorEvent(throwable))
        }
    }
}
