/*
 * Drives the partner-invite confirmation screen, keeping its state in a StateFlow and sending
 * one-off events on a shared flow. The current user is observed from construction onward and
 * copied into the state. handleIntent dispatches the screen's actions. InitializeEvent stores the
 * request id and loads the partner, OnPairClicked confirms the request stored earlier, and
 * OnDeclineClick only emits a back or reload event.
 */
package app.profile

import app.base.BaseViewModel
import app.partner.ConfirmPartnerParameters
import app.partner.GetPartnerParameters
import app.partner.GetPartnerUseCase
import app.partner.InvitePartnerUseCase
import app.partner.ObserveCurrentUserFlow
import app.usecase.runInDispatcher
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class InvitePartnerConfirmationViewModel(
    getCurrentUserFlowUseCase: ObserveCurrentUserFlow,
    private val confirmPartnerUseCase: InvitePartnerUseCase,
    private val getPartnerForConfirmationUseCase: GetPartnerUseCase
) : BaseViewModel<DeclineEvent>(){


    /**
     * The flow has no replay. An event emitted while nobody collects is lost, and emit suspends
     * until each collector takes it.
     */
    val events = MutableSharedFlow<InvitePartnerConfirmationEvent>()
    private val mutableState: MutableStateFlow<InvitePartnerConfirmationState> = MutableStateFlow(InvitePartnerConfirmationState())
    val state: StateFlow<InvitePartnerConfirmationState> = mutableState.asStateFlow()

    init {
        // This runs in viewModelScope for the view model's lifetime, so currentUser follows every
        // change.
        getCurrentUserFlowUseCase.observeUser()
            .onEach { receivedUser ->
                mutableState.update { it.copy(currentUser = receivedUser) }
            }
            .launchIn(viewModelScope)
    }

    override suspend fun handleIntent(action: DeclineEvent) {
        when (action) {
            is InitializeEvent -> loadPartnerInfo(action.partnerRequestId)
            is OnPairClicked -> confirmPartner(action.shouldNavigateBack)
            is OnDeclineClick -> events.emit(if (action.shouldNavigateBack) BackAction.INSTANCE else ReloadAction.INSTANCE)
        }
    }

    private suspend fun loadPartnerInfo(partnerRequestId: String) {
        // The id is stored before the load, so a later pair click can still use it if the load
        // fails.
        mutableState.update { it.copy(partnerRequestId = partnerRequestId) }
        runInDispatcher(
            useCase = getPartnerForConfirmationUseCase,
            parameters = GetPartnerParameters(partnerRequestId = partnerRequestId)
        )
            .onSuccess { partnerConfirmation ->
            mutableState.update { it.copy(user = partnerConfirmation) }
        }
            .onFailure {
                events.emit(ShowThrowable(it))
            }
    }

    private suspend fun confirmPartner(shouldNavigateBack: Boolean) {
        // A pair click before InitializeEvent does nothing, because no request id is stored yet.
        val partnerRequestId = state.value.partnerRequestId ?: return
        mutableState.update { it.copy(isLoading = true) }
        runInDispatcher(
            useCase = confirmPartnerUseCase,
            parameters = ConfirmPartnerParameters(partnerRequestId)
        )
            .onSuccess {
                // On success isLoading is left true; only a failure clears it.
                events.emit(if (shouldNavigateBack) BackAction.INSTANCE else ReloadAction.INSTANCE)
            }
            .onFailure {
                mutableState.update { it.copy(isLoading = false) }
                events.emit(ShowThrowable(it))
            }
    }
}
