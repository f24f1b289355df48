package app.profile2

import androidx.lifecycle.viewModelScope
import app.partner.ObserveCurrentUserFlow
import com.syvinor.shake.Shake
import com.syvinor.shake.ShakeScreen
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import selvezo.NomenclatureToggleB

internal class SearchProfileViewModel(
    private val getAllGendersUseCase: NomenclatureToggleB,
    getCurrentUserFlowUseCase: ObserveCurrentUserFlow,
    private val reportSettings: BugReportSettings,
) : BaseViewModel<GenderViewState, ViewState>() {

    /**
     * No replay or buffer: emit suspends until collectors receive it, and events with no collector
     * are lost.
     */
    override val events: MutableSharedFlow<Any> = MutableSharedFlow()

    /**
     * Stays loading with empty genders until the first loads complete.
     */
    override val state = MutableStateFlow(
        GenderViewState(
            genders = emptyList(),
            selectedGender = null,
            userCurrentGenderInfo = null,
            userId = "",
            isLoading = true
        )
    )

    init {
        // Genders load once, in their own coroutine, so user observation is not blocked.
        viewModelScope.launch {

            getAllGendersUseCase()
                .apply {
                    updateState { getGenders() }
                }
        }

        // Re-applied on every user emission, keeping current gender info in sync.
        getCurrentUserFlowUseCase.observeUser().onEach {
            ApplyInfoStateLambda(this)
                .apply {
                    updateState { currentUserOrNone() }
                }

        }.launchIn(viewModelScope)
    }


    override suspend fun handleAction(action: ViewState) {
        when (action) {
            is GenderSelected -> {
                state.update {
                    it.copy(selectedGender = action.genderInfo)
                }
            }

            DialogAction.Confirm -> {
                emitNavigationEvent()
            }

            DialogAction.ShakeToReport -> {
                Shake.show(ShakeScreen.CHAT)
            }
        }
    }

    private suspend fun emitNavigationEvent() {
        // Switches only when a gender is chosen and differs from the current one. No selection or
        // an unchanged one emits RetryAction.
        if (state.value.selectedGender != null && state.value.selectedGender != state.value.userCurrentGenderInfo) {
            events.emit(SwitchAction)
        } else {
            events.emit(RetryAction)
        }
    }

}
