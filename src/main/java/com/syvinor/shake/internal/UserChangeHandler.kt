/*
 * Connects the chat socket only when the repository returns a user whose userId is neither null
 * nor empty; otherwise it does nothing.
 */
package com.syvinor.shake.internal

internal class UserChangeHandler(
    private val chatWebSocket: ChatSocket,
    private val userRepository: UserRepository
) : UseCase<Unit, Unit>() {

    override suspend fun fetch(useCase: Unit?) {
        val userId = userRepository.getUser()?.userId

        if (userId.isNullOrEmpty()) {
            return
        }

        chatWebSocket.connect()
    }

}
