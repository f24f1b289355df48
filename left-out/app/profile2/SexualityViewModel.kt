package app.profile2

import app.base.BaseViewModel
import app.onboarding2.UpdateSexualityParameters
import app.onboarding2.UpdateSexualityUseCase
import app.partner.ObserveCurrentUserFlow
import com.google.crypto.tink.internal.w_2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import selvezo.GetAllSexualitiesUseCase

class SexualityViewModel(private val getAllSexualitiesUseCase: GetAllSexualitiesUseCase,
                         getCurrentUserFlowUseCase: ObserveCurrentUserFlow,
                         private val updateSexualityUseCase: UpdateSexualityUseCase): BaseViewModel() {

    private val events = MutableSharedFlow<SexualityEvent>()
    private val state = MutableStateFlow(
        SexualityViewState(
            sexualityItems = emptyList(),
            selectedSexuality = null,
            isLoading = true
        )
    )

    init {
        w_2.B(scopeOwner).launch {
            FetchAndPublishIoJob()
        }
        // UpdateBoostCount runs again on every user emission, not only the first.
        getCurrentUserFlowUseCase.observeUser().onEach {
            UpdateBoostCount()
        }.launchIn(w_2.B(scopeOwner))
    }

    override suspend fun onAction(action: SexualityAction){
        when (action) {
            is OnSexualitySelected -> {
                // The pick is only held in state; nothing is sent until save.
                state.update { it.copy(selectedSexuality = action.sexualityInfo) }
            }
            OnClickSaveSexuality -> saveSexuality()
        }
    }

    private suspend fun saveSexuality(){
        val selectedSexuality = state.value.selectedSexuality
        // Without a selection, saving does nothing and isLoading is left as is.
        selectedSexuality ?: return
        // isLoading is reset on both outcomes, so the spinner never stays on.
        state.update { it.copy(isLoading = true) }
        updateSexualityUseCase(UpdateSexualityParameters(selectedSexuality)).fold({ _ ->
            state.update { it.copy(isLoading = false) }
            events.emit(NavigateNext)
        }, { error ->
            state.update { it.copy(isLoading = false) }
            // The error event is emitted before NavigateNext, so a failed save still moves on.
            events.emit(ShowUpdateSexualityError(error))
            events.emit(NavigateNext)
        })
    }
}
