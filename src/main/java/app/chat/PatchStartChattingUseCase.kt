/*
 * Forwards the parameters' userId to the chat repository's startChatting as the process step of an
 * EventDispatcherBase built with the given dispatcher; the Unit result type drops any return
 * value.
 */
package app.chat

import app.account.ChatRepository
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class PatchStartChattingUseCase(
    dispatcher: CoroutineDispatcher,
    private val chatRepository: ChatRepository,
) : EventDispatcherBase<PatchStartChattingParameters, Unit>(dispatcher) {

    /**
     * Goes through the ChatRepository interface, so any implementation works here.
     */
    override suspend fun process(params: PatchStartChattingParameters) {
        chatRepository.startChatting(params.userId)
    }
}
