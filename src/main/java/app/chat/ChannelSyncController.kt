package app.chat

import android.content.Context
import app.dating.User
import co.touchlab.kermit.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext

/**
 * The chat tab's sync for the signed-in [user] (LoadCurrentUserCoroutine runs it on the main thread):
 * the chat service's session token from the backend (a stored one while it is valid), the chat
 * service connected with it, then the user's channels and the unread count.
 */
class ChannelSyncController(private val viewModel: ChatViewModel, private val user: User) {
    suspend operator fun invoke() {
        val token = viewModel.getChatTokenUseCase.run(Unit)
            .onFailure { Logger.e(it) { "Failed to get the chat token of ${user.id}" } }
            .getOrNull() ?: return
        viewModel.chatToken.value = token
        try {
            ChatService.connect(GlobalContext.get().get<Context>(), user.id, token.token ?: return)
            viewModel.channels.value = withContext(Dispatchers.IO) { ChatService.groupChannels() }
        } catch (e: Exception) {
            Logger.e(e) { "Failed to connect to the chat service" }
            return
        }
        viewModel.getUnreadMessageCountUseCase.run(Unit).onSuccess { viewModel.unreadCount.value = it }
    }
}
