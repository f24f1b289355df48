package com.syvinor.shake.internal

// Connects to chat socket after user identity becomes known.
class ChatConnectAction(
    private val chatWebSocket: ChatSocket,
    private val userRepository: ChatRepository2,
) : UseCase<Unit, Unit>() {

    override suspend fun fetch(unit: Unit?) {
        val userId = userRepository.getUser()?.userId
        // A null or empty user id means the identity is not known yet, so no connection is
        // attempted.
        if (!userId.isNullOrEmpty()) {
            chatWebSocket.connect(userId)
        }
    }
}
