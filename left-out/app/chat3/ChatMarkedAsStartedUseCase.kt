package app.chat3

import app.account.ChatRepository
import app.account.ChatRepositoryImpl
import app.events4.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class ChatMarkedAsStartedUseCase(
    dispatcher: CoroutineDispatcher,
    private val chatRepository: ChatRepository,
) : EventDispatcherBase<ChatMarkedAsStartedParameters, ChatDto2>(dispatcher) {

    override suspend fun process(params: ChatMarkedAsStartedParameters): ChatDto2 {
        // Only works when chatRepository is a ChatRepositoryImpl; any other implementation throws
        // ClassCastException here.
        return (chatRepository as ChatRepositoryImpl).localDataSource.createChat(params.userId)
    }
}
