/*
 * Holds the state for choosing a gender. On creation it loads every gender once, and on each
 * non-null user emission it copies that user's gender into both the selected and current fields.
 * Actions then update the selection, emit a navigation event or open the Shake screen. Both init
 * jobs and handleIntent change the one MutableStateFlow atomically through update, and events go
 * out on a shared flow.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.partner.ObserveCurrentUserFlow
import com.syvinor.shake.Shake
import com.syvinor.shake.ShakeScreen
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import selvezo.GetAllGendersUseCase

internal class SearchProfileViewModel(
    private val getAllGendersUseCase: GetAllGendersUseCase,
    getCurrentUserFlowUseCase: ObserveCurrentUserFlow,
) : BaseViewModel<ViewState>() {

    /**
     * With no replay or buffer, emit waits until collectors receive the value, and a value emitted
     * with no collector is lost.
     */
    val events: MutableSharedFlow<Any> = MutableSharedFlow()

    val state = MutableStateFlow(
        GenderViewState(
            genders = emptyList(),
            selectedGender = null,
            userCurrentGenderInfo = null,
            userId = "",
            isLoading = true
        )
    )

    /**
     * Both jobs run in viewModelScope, so they stop when the view model is cleared.
     */
    init {
        viewModelScope.launch {

            // On failure genders stays empty and only the loading flag is cleared.
            getAllGendersUseCase.run(false).onSuccess { genders -> state.update { it.copy(genders = genders, isLoading = false) } }
                .onFailure { state.update { it.copy(isLoading = false) } }
        }

        // Re-applied on every user emission, keeping current gender info in sync.
        // The user's gender is the current and the picked one (the decompiled ApplyInfoStateLambda's work).
        getCurrentUserFlowUseCase.observeUser().onEach { user ->
            user?.let { u -> state.update { it.copy(selectedGender = u.gender, userCurrentGenderInfo = u.gender, userId = u.id) } }

        }.launchIn(viewModelScope)
    }


    override suspend fun handleIntent(action: ViewState) {
        when (action) {
            is OnGenderSelected -> {
                state.update {
                    it.copy(selectedGender = action.genderInfo)
                }
            }

            // Saving does not change state here; the next screen is chosen only from the current
            // selection.
            DialogAction.SaveAndDismissDialog -> {
                emitNavigationEvent()
            }

            DialogAction.ShakeToReport -> {
                Shake.show(ShakeScreen.CHAT)
            }
        }
    }

    private suspend fun emitNavigationEvent() {
        // SwitchAction is sent only when a gender is picked and it differs from the user's current
        // one. For example, picking the current gender, or having no selection, sends RetryAction.
        if (state.value.selectedGender != null && state.value.selectedGender != state.value.userCurrentGenderInfo) {
            events.emit(SwitchAction.INSTANCE)
        } else {
            events.emit(RetryAction.INSTANCE)
        }
    }

}
