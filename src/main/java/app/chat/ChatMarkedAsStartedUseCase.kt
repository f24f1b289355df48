package app.chat

import app.account.ChatRepository
import app.account.ChatRepositoryImpl
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class ChatMarkedAsStartedUseCase(
    dispatcher: CoroutineDispatcher,
    private val chatRepository: ChatRepository,
) : EventDispatcherBase<ChatMarkedAsStartedParameters, Boolean>(dispatcher) {

    override suspend fun process(params: ChatMarkedAsStartedParameters): Boolean {
        // Only works when chatRepository is a ChatRepositoryImpl; any other implementation throws
        // ClassCastException here. Reads the local mark startChatting stores (the chat store is the
        // repository's local data source).
        return (chatRepository as ChatRepositoryImpl).chatStore.hasStarted(params.userId)
    }
}
