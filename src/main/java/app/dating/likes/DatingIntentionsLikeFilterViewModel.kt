/*
 * Holds the state of a screen for choosing dating intentions as a like filter. On creation it
 * starts loadDatingIntentions on the IO dispatcher. It also subscribes to the saved like filters,
 * which replace the selection in state. handleIntent toggles intentions locally and saves them on
 * RefreshAction.INSTANCE. Save results go out through events.
 */
package app.dating.likes

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.dating.DatingIntention
import app.dating.DatingIntentionItem
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import selvezo.GetDatingIntentionsUseCase
import app.likefilter.GetLikeFiltersFlowUseCase
import app.likefilter.UpdateDatingIntentionsLikeFilterUseCaseParameters
import app.likefilter.UpdateDatingIntentionsLikeFilterUseCase

class DatingIntentionsLikeFilterViewModel(
    internal val getDatingIntentionsUseCase: GetDatingIntentionsUseCase,
    getLikeFiltersFlowUseCase: GetLikeFiltersFlowUseCase,
    private val updateDatingIntentionsLikeFilterUseCase: UpdateDatingIntentionsLikeFilterUseCase,
) : BaseViewModel<DatingIntentionEvent>() {

    /**
     * Created with default settings, so there is no replay or buffer: emit waits for current
     * collectors, and an emission with no collector is lost.
     */
    val events = MutableSharedFlow<Any>()

    val state = MutableStateFlow<LikeFiltersDatingIntentionViewState>(
        LikeFiltersDatingIntentionViewState(
            datingIntentionItems = persistentListOf(),
            selectedDatingIntentions = persistentListOf(),
            isLoading = true,
        ),
    )

    init {
        // Launched in viewModelScope, so the load is cancelled when the view model is cleared.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                loadDatingIntentions(this@DatingIntentionsLikeFilterViewModel)
            }
        }
        // Each emission of saved filters replaces the whole selection, keeping only
        // DatingIntention elements, so local toggles that are not yet saved are overwritten
        // whenever the filters change.
        getLikeFiltersFlowUseCase.observeLikeFilters()
            .onEach { filters -> state.update { it.copy(selectedDatingIntentions = filters.datingIntentions.filterIsInstance<DatingIntention>().toImmutableList()) } }
            .launchIn(viewModelScope)
    }

    override suspend fun handleIntent(action: DatingIntentionEvent) {
        // This when has no else branch, so actions other than these two do nothing.
        when (action) {
            is OnDatingIntentionSelected -> {
                val datingIntention = action.datingIntention
                // New picks are appended, so order is kept: from [A], selecting A gives [], and
                // then selecting B gives [B].
                state.update { state ->
                    val selected = state.selectedDatingIntentions.toMutableList()
                    if (selected.contains(datingIntention)) {
                        selected.remove(datingIntention)
                    } else {
                        selected.add(datingIntention)
                    }
                    state.copy(
                        selectedDatingIntentions = selected.toImmutableList(),
                    )
                }
            }

            RefreshAction.INSTANCE -> {
                updateLikeFilter()
            }
        }
    }

    private suspend fun updateLikeFilter() {
        state.update {
            it.copy(isLoading = true)
        }
        // Built from state.value after isLoading is set, with each selected intention wrapped in a
        // DatingIntentionItem.
        val parameters = UpdateDatingIntentionsLikeFilterUseCaseParameters(
            state.value.selectedDatingIntentions.map(::DatingIntentionItem).toImmutableList(),
        )
        val result = updateDatingIntentionsLikeFilterUseCase.run(parameters)
        val error = result.exceptionOrNull()
        state.update {
            it.copy(isLoading = false)
        }
        // SubmitAction is emitted whether or not the update failed; on failure ShowErrorEvent
        // follows with the exception, so collectors see both in that order.
        events.emit(SubmitAction.INSTANCE)
        if (error != null) {
            events.emit(ShowErrorEvent(error))
        }
    }
}
