package app.text

import app.account.ChatRepository

/** Holds the chat repository whose state is the unread messages count (MainViewModel observes it). */
class GetUnreadMessageCountFlowUseCase(val chatRepository: ChatRepository)
