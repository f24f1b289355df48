package app.dating.likes

import app.viewmodel.BaseViewModel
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
import app.likefilter.LikeFiltersObserver
import app.likefilter.UpdateDatingIntentionsLikeFilterParameters
import app.likefilter.UpdateDatingIntentionsLikeFilterUseCase

class DatingIntentionsLikeFilterViewModel(
    private val getDatingIntentionsUseCase: GetDatingIntentionsUseCase,
    getLikeFiltersFlowUseCase: LikeFiltersObserver,
    private val updateDatingIntentionsLikeFilterUseCase: UpdateDatingIntentionsLikeFilterUseCase,
) : BaseViewModel() {

    val events = MutableSharedFlow<Any>()

    /**
     * The screen opens loading, with empty item and selection lists.
     */
    val state = MutableStateFlow<LikeFiltersDatingIntentionViewState>(
        LikeFiltersDatingIntentionViewState(
            datingIntentionItems = persistentListOf(),
            selectedDatingIntentions = persistentListOf(),
            isLoading = true,
        ),
    )

    init {
        viewModelScope.launch {
            // This moves the loader onto the IO dispatcher, keeping it off the caller's thread. It
            // is still cancelled with viewModelScope.
            withContext(Dispatchers.IO) {
                DatingIntentionsLoadBlock()
            }
        }
        // FavoritesUpdater runs on every like-filter emission, concurrently with the load above.
        getLikeFiltersFlowUseCase.observeLikeFilters()
            .onEach { FavoritesUpdater() }
            .launchIn(viewModelScope)
    }

    override suspend fun handleAction(action: DatingIntentionEvent) {
        when (action) {
            is OnDatingIntentionSelected -> {
                val datingIntention = action.datingIntention
                // Toggles the tapped intention. From [P, Q], tapping Q gives [P] and tapping R
                // gives [P, Q, R]. Repeated taps alternate, never duplicating.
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

            RefreshAction -> {
                updateLikeFilter()
            }
        }
    }

    private suspend fun updateLikeFilter() {
        state.update {
            it.copy(isLoading = true)
        }
        // The selection is snapshotted after loading is flagged, and sent as is, including an
        // empty list.
        val parameters = UpdateDatingIntentionsLikeFilterParameters(
            selectedDatingIntentions = state.value.selectedDatingIntentions,
        )
        val result = updateDatingIntentionsLikeFilterUseCase.runInDispatcher(parameters)
        val error = result.exceptionOrNull()
        // Loading is cleared regardless of the outcome.
        state.update {
            it.copy(isLoading = false)
        }
        // SubmitAction goes out on success and failure alike, ahead of any error. Emitted events
        // aren't replayed to late collectors.
        events.emit(SubmitAction)
        if (error != null) {
            events.emit(ShowErrorEvent(error))
        }
    }
}
