package com.syvinor.shake.internal

internal class UserChangeHandler(
    private val chatWebSocket: GroupChannel,
    private val userRepository: UserRepository
) : UseCase<Unit>() {

    override suspend fun onUserChanged(useCase: Unit) {
        val userId = userRepository.getCurrentUser()?.userId

        // Null and empty user ids both skip the socket connection.
        if (userId.isNullOrEmpty()) {
            return
        }

        chatWebSocket.connect()
    }

}
