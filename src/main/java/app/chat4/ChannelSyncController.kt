package app.chat4

import app.dating.User
import co.touchlab.kermit.Logger

/**
 * The chat tab's sync for the signed-in [user] (LoadCurrentUserCoroutine runs it on the main thread):
 * the chat service's session token from the backend (a stored one while it is valid), then the
 * unread count.
 */
class ChannelSyncController(private val viewModel: ChatViewModel, private val user: User) {
    suspend operator fun invoke() {
        val token = viewModel.getChatTokenUseCase.run(Unit)
            .onFailure { Logger.e(it) { "Failed to get the chat token of ${user.id}" } }
            .getOrNull() ?: return
        viewModel.chatToken.value = token
        viewModel.getUnreadMessageCountUseCase.run(Unit).onSuccess { viewModel.unreadCount.value = it }
    }
}
