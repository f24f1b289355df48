/*
 * Drives the sexuality picker screen by keeping one SexualityViewState in a state flow and sending
 * one-off screen events through a shared flow. On creation it runs FetchAndPublishIoJob with this
 * view model and starts following the current user. Selecting an item only changes the pick.
 * Saving sends the pick to the update use case and emits NavigateNext or ShowSexualityError.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.onboarding.UpdateSexualityParameters
import app.onboarding.UpdateSexualityUseCase
import app.partner.ObserveCurrentUserFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import selvezo.GetAllSexualitiesUseCase
import kotlinx.coroutines.flow.map

class SexualityViewModel(internal val getAllSexualitiesUseCase: GetAllSexualitiesUseCase,
                         getCurrentUserFlowUseCase: ObserveCurrentUserFlow,
                         private val updateSexualityUseCase: UpdateSexualityUseCase): BaseViewModel<SearchProfileAction>() {

    /**
     * Created with no replay and no buffer, so emit waits for collectors, and an event sent while
     * nothing collects is lost.
     */
    internal val events = MutableSharedFlow<ScreenModel>()
    internal val state = MutableStateFlow(
        SexualityViewState(
            sexualityItems = emptyList(),
            selectedSexuality = null,
            isLoading = true
        )
    )

    /**
     * A null user or a user with no sexuality clears the pick, and each later user emission
     * replaces a pick made on screen.
     */
    init {
        viewModelScope.launch {
            FetchAndPublishIoJob(this@SexualityViewModel).run()
        }
        // The current sexuality is the pick on every user emission (the decompiled UpdateBoostCount's work).
        getCurrentUserFlowUseCase.observeUser().map { it?.sexuality }.onEach { sexuality ->
            state.update { it.copy(selectedSexuality = sexuality) }
        }.launchIn(viewModelScope)
    }

    override suspend fun handleIntent(action: SearchProfileAction){
        when (action) {
            is OnSexualitySelected -> {
                state.update { it.copy(selectedSexuality = action.sexualityInfo) }
            }
            OnClickSaveSexuality -> saveSexuality()
        }
    }

    private suspend fun saveSexuality(){
        val selectedSexuality = state.value.selectedSexuality
        // With nothing picked, saving does nothing: loading stays as it is and no event is sent.
        selectedSexuality ?: return
        state.update { it.copy(isLoading = true) }
        // Both branches clear isLoading before emitting, so the screen leaves loading even while
        // emit waits for a collector.
        updateSexualityUseCase.run(UpdateSexualityParameters(selectedSexuality)).fold({ _ ->
            state.update { it.copy(isLoading = false) }
            events.emit(NavigateNext)
        }, { error ->
            state.update { it.copy(isLoading = false) }
            // A failed save shows the error and stays, so the pick can be saved again.
            events.emit(ShowSexualityError(error))
        })
    }
}
