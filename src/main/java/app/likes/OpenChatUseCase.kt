/*
 * Opens a chat by passing the user id from OpenChatParameters to ChatRepository.createChat and
 * returning its CreateChatResult. The dispatcher goes to EventDispatcherBase.
 */
package app.likes

import app.account.ChatRepository
import app.chat.model.CreateChatResult
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher
import so.nymph.core.domain.exceptions.api.ApiException

public class OpenChatUseCase(
    dispatcher: CoroutineDispatcher,
    public val chatRepository: ChatRepository,
) : EventDispatcherBase<OpenChatParameters, CreateChatResult>(dispatcher) {

    /**
     * ApiException from createChat reaches the caller.
     */
    @Throws(ApiException::class)
    override suspend fun process(parameters: OpenChatParameters) =
        chatRepository.createChat(parameters.userId)
}
