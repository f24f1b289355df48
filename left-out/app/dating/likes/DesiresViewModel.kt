package app.dating.likes

import app.dating.Desire
import app.likefilter.GetLikeFiltersFlowUseCase
import app.likefilter.UpdateDesiresLikeFilterParameters
import app.likefilter.UpdateDesiresLikeFilterUseCase
import app.options.GetAllDesiresUseCase
import app.viewmodel.BaseViewModel
import com.google.crypto.tink.internal.w_2
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * keeps desire options and picks as sets; RestoreAction saves the picks
 */
internal class DesiresViewModel(
    private val getAllDesiresUseCase: GetAllDesiresUseCase,
    getLikeFiltersFlowUseCase: GetLikeFiltersFlowUseCase,
    private val updateDesiresLikeFilterUseCase: UpdateDesiresLikeFilterUseCase
) : BaseViewModel<DesireEvent, DesiresAction>() {
    val events = MutableSharedFlow<DesiresAction>()

    val state = MutableStateFlow(
        LikeFiltersDesiresViewState(
            allDesires = persistentSetOf(),
            selectedDesires = persistentSetOf(),
            isLoading = true
        )
    )

    /**
     * null until the first query, so filterNotNull keeps FilterUpdater from running at start
     */
    private val searchQuery: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * full list from the last successful load; empty until then
     */
    private var cachedDesires: List<Desire> = emptyList()

    init {
        // coroutine scope tied to this view model
        w_2.B(scopeOwner).launch {
            getAllDesiresUseCase(false).onSuccess { desires ->
                cachedDesires = desires
                state.update {
                    it.copy(allDesires = desires.toImmutableSet(), isLoading = false)
                }
            }
        }

        // started at once and apart from the load, so it may deliver before allDesires is filled
        getLikeFiltersFlowUseCase
            .observeLikeFilters()
            .onEach(TagsUpdater(this, null))
            .launchIn(w_2.B(scopeOwner))

        searchQuery.filterNotNull().onEach(FilterUpdater(this, null)).launchIn(w_2.B(scopeOwner))
    }

    override suspend fun handleEvent(event: DesireEvent) {
        when (event) {
            is OnDesireSelected -> {
                val particularCategory = event.desire
                state.update {
                    // toggles on a copy: a picked desire is removed, otherwise added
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

            RestoreAction -> {
                saveDesires()
            }
        }
    }

    private suspend fun saveDesires() {
        // loading is cleared whatever the result; ResetAction is always emitted, before any error
        // event
        state.update {
            it.copy(isLoading = true)
        }
        val result = updateDesiresLikeFilterUseCase(
            UpdateDesiresLikeFilterParameters(
                state.value.selectedDesires.toList()
            )
        )
        state.update {
            it.copy(isLoading = false)
        }
        events.emit(DesiresAction.ResetAction)
        result.exceptionOrNull()?.let {
            events.emit(
                DesiresAction.ShowLikesError(
                    it
                )
            )
        }
    }
}
