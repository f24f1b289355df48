package app.chat4

import app.base.BaseViewModel
import app.likes.LikeScreenDependencies
import app.likes.OpenChatParams
import app.likes.OpenChatUseCase
import app.likes.UpdateLikesUseCase
import app.messages.GetUnreadMessageCountUseCase
import app.partner.ObserveCurrentUserFlow
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Keeps the chat list state in step with the current user and the matched flow, and emits one-off
 * effects through events.
 */
class ChatViewModel2(
    getCurrentUserFlowUseCase: ObserveCurrentUserFlow,
    private val getMatchedUsersUseCase: UpdateLikesUseCase,
    private val openChatUseCase: OpenChatUseCase,
    private val getUnreadMessageCountUseCase: GetUnreadMessageCountUseCase,
    getMatchedFlowUseCase: LikeScreenDependencies,
) : BaseViewModel() {
    private val events = MutableSharedFlow<ChatEffect>()
    private val uiState = MutableStateFlow(ChatState.initialState)

    val uiStateFlow = uiState.asStateFlow()

    init {
        // Every user update sends LikeToggled with the inverse of isEligibleToPlayForFree.
        getCurrentUserFlowUseCase.observeUser()
            .onEach { user ->
                handleEvent(LikeToggled(!user.isEligibleToPlayForFree))
            }.launchIn(scopeProvider.viewModelScope)
        // An upstream error is handled here and ends this collection without cancelling the scope;
        // equal consecutive values are skipped before ApplyFiltersAction.
        getMatchedFlowUseCase.getMatchedFlow()
            .catch { handleUseCaseError(getMatchedFlowUseCase, it) }
            .distinctUntilChanged()
            .onEach { handleEvent(ApplyFiltersAction(it)) }
            .launchIn(scopeProvider.viewModelScope)
    }

    override suspend fun handleEvent(action: Any) {

        // An action that is not a Gender throws here; subtypes other than these three are ignored.
        when (val chatAction = action as Gender) {
            is BroadcastInternalScope -> openChat(chatAction.userId)

            is Direction -> {
                // Loading is set and any earlier error cleared before the request is launched.
                uiState.update { uiState -> uiState.copy(isLoading = true, isError = false) }
                scopeProvider.viewModelScope.launch {
                    // Runs in its own coroutine, so handleEvent returns before the result arrives.
                    getMatchedUsersUseCase(Unit)
                        .fold(
                            onSuccess = {
                                val unfilteredMatchedUsers = it.likeCount
                                val totalMatches = it.waitTime
                                val chatList = unfilteredMatchedUsers + totalMatches
                                val matchedUsers =
                                    it.matchedAge.map {
                                        // A matched user without photos gets an empty photo url.
                                        ChatMatchUser(
                                            it.id,
                                            it.name,
                                            it.photos.firstOrNull()?.url ?: "",
                                        )
                                    }.toImmutableList()

                                uiState.update {
                                    it.copy(
                                        isLoading = false,
                                        matchedUsers = matchedUsers,
                                        totalMatches = totalMatches,
                                        hasAnyMatchOrChat = chatList > 0,
                                    )
                                }
                            },
                            onFailure = { uiState.update { it.copy(isError = true, isLoading = false) } },
                        )
                }
            }

            is DragCallbacks -> {
                scopeProvider.viewModelScope.launch {
                    // Refreshes the counts only; matchedUsers and isError keep their current
                    // values.
                    loadMatchedUsers()
                    // The unread count result is not used here
                    getUnreadMessageCountUseCase(Unit)
                }
            }
        }
    }

    /**
     * A failure only stops loading and leaves isError unchanged.
     */
    private suspend fun loadMatchedUsers() {
        getMatchedUsersUseCase(Unit)
            .fold(
                onSuccess = {
                    val chatList = it.likeCount + it.waitTime
                    uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            totalMatches = it.waitTime,
                            hasAnyMatchOrChat = chatList > 0,
                        )
                    }
                },
                onFailure = { uiState.update { it.copy(isLoading = false) } },
            )
    }

    private suspend fun openChat(userId: String) {
        // The name is looked up in the matched users already in state; an unknown id gives an
        // empty name.
        openChatUseCase(OpenChatParams(userId))
            .fold(
                onSuccess = {
                    val userName = uiStateFlow.value.matchedUsers.firstOrNull { it.id == userId }?.name ?: ""
                    events.emit(OpenChatChannel(userId, userName, it))
                },
                onFailure = { events.emit(ShowError(it)) },
            )
    }
}
