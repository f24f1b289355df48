/*
 * Loads a matched user by id and opens a chat with them, turning screen actions into state updates
 * and one-off events. The user is fetched into the state flow without a forced refresh. Opening a
 * chat reads that stored user, so a successful Initialize must come before ResetAction. Failures
 * of either use case surface as ShowMatchedUserError events.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.likes.OpenChatParameters
import app.likes.OpenChatUseCase
import app.partner.GetUserParameters
import app.partner.GetUserUseCase
import app.partner.ObserveCurrentUserFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class UserInfoViewModel(
    getCurrentUserFlowUseCase: ObserveCurrentUserFlow,
    private val openChatUseCase: OpenChatUseCase,
    private val getUserUseCase: GetUserUseCase,
) : BaseViewModel<ScreenAction>() {

    /**
     * The shared flow has no replay, so events emitted while nothing collects are dropped.
     */
    private val _events = MutableSharedFlow<ViewEvent>()
    val events: SharedFlow<ViewEvent>
        get() = _events

    private val _state = MutableStateFlow(UserInfoState.EMPTY)
    val stateFlow: StateFlow<UserInfoState> = _state.asStateFlow()

    init {
        getCurrentUserFlowUseCase
            .observeUser()
            .onEach { _state.update { state -> state } }
            .launchIn(viewModelScope)
    }

    /**
     * Initialize loads the matched user; DismissAction closes; ResetAction opens the chat.
     */
    override suspend fun handleIntent(action: ScreenAction) {
        when (action) {
            is Initialize -> loadUser(action.matchedUserId)
            is DismissAction -> _events.emit(OpenAction.INSTANCE)
            is ResetAction -> openChat()
        }
    }

    private suspend fun loadUser(userId: String) {
        getUserUseCase.run(GetUserParameters(userId = userId, forceRefresh = false))
            .onSuccess { user ->
                _state.update { it.copy(matchedUser = user) }
            }
            .onFailure { _events.emit(ShowMatchedUserError(error = it)) }
    }

    private suspend fun openChat() {
        // With no user loaded, or a user whose id is null, ResetAction does nothing.
        val matchedUser = stateFlow.value.matchedUser ?: return
        val userId = matchedUser.id ?: return
        _state.update { it.copy(isLoading = true) }

        openChatUseCase.run(OpenChatParameters(userId = userId))
            .onSuccess { _events.emit(OpenChatAction(channelUrl = it.channelUrl)) }
            .onFailure {
                // Loading is cleared only here, on failure.
                _state.update { state -> state.copy(isLoading = false) }
                _events.emit(ShowMatchedUserError(error = it))
            }
    }
}
