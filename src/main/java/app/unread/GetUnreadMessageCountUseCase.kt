package app.unread

import app.account.ChatRepository
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/** The user's unread chat messages, counted again (ChatRepository.refreshUnreadCount also emits it to its state). */
class GetUnreadMessageCountUseCase(
    dispatcher: CoroutineDispatcher,
    private val chatRepository: ChatRepository,
) : EventDispatcherBase<Unit, Int>(dispatcher) {
    override suspend fun process(eventParams: Unit): Int = chatRepository.refreshUnreadCount()
}
