/*
 * Returns a chat token for a logged-in user: the one kept in the chat store's preferences while it
 * is unexpired, otherwise a fresh one from the repository.
 */
package app.partner

import app.account.ChatRepository
import app.account.ChatRepositoryImpl
import app.events.EventDispatcherBase
import app.onboarding.GetOnboardingFinishedUseCase
import app.chat.model.ChatToken
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.datetime.Clock

class ChatTokenUseCase constructor(
    dispatcher: CoroutineDispatcher,
    private val isUserLoggedInUseCase: GetOnboardingFinishedUseCase,
    private val chatRepository: ChatRepository,
) : EventDispatcherBase<Unit, ChatToken>(dispatcher) {

    override suspend fun process(input: Unit) = execute()

    suspend fun execute(): ChatToken {
        // A failed check or a null result counts as not logged in, so the call throws.
        if (isUserLoggedInUseCase.run(Unit).getOrNull() != true) {
            throw IllegalStateException("User is not logged in")
        }

        val chatStore = (chatRepository as ChatRepositoryImpl).chatStore
        // A missing stored token means there is none to reuse
        val chatToken = try {
            // The !! makes a missing string throw, and the catch below turns that into null.
            val token = chatStore.preferences.getString("chat_token_key")!!
            val expiresAt = chatStore.preferences.getLong("chat_token_expires_at_key")
            ChatToken(token, expiresAt)
        } catch (e: NullPointerException) {
            null
        }

        // Expiry is inclusive in epoch milliseconds: a token with expiresAt 1000 is reused at now
        // 1000 and refreshed at 1001.
        return if (chatToken != null && Clock.System.now().toEpochMilliseconds() <= chatToken.expiresAt) {
            chatToken
        } else {
            chatRepository.refreshChatToken()
        }
    }
}
