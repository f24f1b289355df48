/*
 * Drives the chat tab. It keeps a ChatState in a StateFlow and sends one-off ChatEvents through a
 * SharedFlow. Two collections started in init keep the current user and the matched list in step
 * with their source flows. handleEvent runs the actions: LoadMatches and Refresh launch match
 * loads in viewModelScope, while OpenChat suspends the caller until the open-chat result is
 * emitted. Every state change goes through uiState.update, so the flows and the loads each replace
 * only their own fields of the latest state.
 */
package app.chat

import app.base.BaseViewModel
import app.entity.CurrentUserKind
import app.likes.OpenChatParameters
import app.likes.OpenChatUseCase
import app.likes.GetMatchedUsersUseCase
import app.unread.GetUnreadMessageCountUseCase
import co.touchlab.kermit.Logger
import app.partner.ObserveCurrentUserFlow
import users.GetMatchingUsersFlowUseCase
import kotlinx.collections.immutable.toImmutableList
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChatTabViewModel(
    getCurrentUserFlowUseCase: ObserveCurrentUserFlow,
    private val getMatchedUsersUseCase: GetMatchedUsersUseCase,
    private val openChatUseCase: OpenChatUseCase,
    private val getUnreadMessageCountUseCase: GetUnreadMessageCountUseCase,
    getMatchedFlowUseCase: GetMatchingUsersFlowUseCase,
) : BaseViewModel<ChatAction>() {
    /**
     * Created with no replay and no buffer, so emit suspends until the current collectors take the
     * event, and an event emitted while nothing collects is lost.
     */
    private val events = MutableSharedFlow<ChatEvent>()
    /**
     * Starts as ChatState.Initial, so the screen stays in loading until a LoadMatches or Refresh
     * load ends; the init collectors never clear isLoading.
     */
    private val uiState = MutableStateFlow(ChatState.Initial)

    val uiStateFlow = uiState.asStateFlow()

    /** The tab's one-off events: a chat to open (OpenChatChannel) or an error (ShowError). */
    val eventFlow = events.asSharedFlow()

    init {
        // Every user update is kept as the state's current user.
        getCurrentUserFlowUseCase.observeUser()
            .onEach { user -> uiState.update { it.copy(currentUser = user) } }
            .launchIn(viewModelScope)
        // An upstream error is logged here and ends this collection without cancelling the scope;
        // equal consecutive values are skipped. The stored matches (as the last load saved them)
        // become the match list.
        getMatchedFlowUseCase(CurrentUserKind.MATCHED_USER)
            .catch { Logger.e(it) { "Failed to observe the matches" } }
            .distinctUntilChanged()
            .onEach { users ->
                uiState.update { state ->
                    state.copy(matchedUsers = users.map { ChatMatchUser(it.id, it.name, it.photos.firstOrNull()?.url ?: "") }.toImmutableList())
                }
            }
            .launchIn(viewModelScope)
    }

    override suspend fun handleIntent(intent: ChatAction) = handleEvent(intent)

    suspend fun handleEvent(action: Any) {

        // Actions other than these three are ignored.
        when (val chatAction = action as ChatAction) {
            is OpenChat -> openChat(chatAction.userId)

            is ChatAction.LoadMatches -> {
                // Set before the coroutine is launched, so collectors see loading and a cleared
                // error at once, while handleEvent returns without waiting for the request.
                uiState.update { uiState -> uiState.copy(isLoading = true, isError = false) }
                viewModelScope.launch {
                    // Example: matchesInChatCount 0 and newMatchesCount 3 give totalMatches 3 and
                    // hasAnyMatchOrChat true, while 0 and 0 give false. The built list replaces
                    // whatever the observed matches flow last wrote, and a user without photos
                    // gets an empty url.
                    getMatchedUsersUseCase.run(Unit)
                        .fold(
                            onSuccess = {
                                val unfilteredMatchedUsers = it.matchesInChatCount
                                val totalMatches = it.newMatchesCount
                                val chatList = unfilteredMatchedUsers + totalMatches
                                val matchedUsers =
                                    it.users.map {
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

            is ChatAction.Refresh -> {
                viewModelScope.launch {
                    // Both calls run in order in one coroutine, so the unread count request starts
                    // only after loadMatchedUsers has returned.
                    loadMatchedUsers()
                    // The unread count result is not used here
                    getUnreadMessageCountUseCase.run(Unit)
                }
            }
        }
    }

    /**
     * Sends the same request as LoadMatches but updates only the counts and isLoading, leaving
     * matchedUsers to the observed flow; a failure clears isLoading and leaves isError unchanged.
     */
    private suspend fun loadMatchedUsers() {
        getMatchedUsersUseCase.run(Unit)
            .fold(
                onSuccess = {
                    val chatList = it.matchesInChatCount + it.newMatchesCount
                    uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            totalMatches = it.newMatchesCount,
                            hasAnyMatchOrChat = chatList > 0,
                        )
                    }
                },
                onFailure = { uiState.update { it.copy(isLoading = false) } },
            )
    }

    /**
     * Called directly rather than launched, so handling OpenChat returns only after the request
     * and the event emission finish. The name is looked up in the matched list as it stands at
     * that moment, and a user not in the list gets an empty name.
     */
    private suspend fun openChat(userId: String) {
        openChatUseCase.run(OpenChatParameters(userId))
            .fold(
                onSuccess = {
                    val userName = uiStateFlow.value.matchedUsers.firstOrNull { it.id == userId }?.name ?: ""
                    events.emit(OpenChatChannel(userId, userName, it))
                },
                onFailure = { events.emit(ShowError(it)) },
            )
    }
}
