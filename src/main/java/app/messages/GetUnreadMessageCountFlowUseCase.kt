package app.messages

import app.account.ChatRepository

/**
 * Written from its callers: its Koin definition (app/di/DefinitionFactory2 entry 22) and
 * MainViewModel (left out), which reads the repository.
 */
class GetUnreadMessageCountFlowUseCase(val chatRepository: ChatRepository)
