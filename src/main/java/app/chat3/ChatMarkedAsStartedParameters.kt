package app.chat3

/**
 * Input for ChatMarkedAsStartedUseCase; userId is passed to createChat.
 */
data class ChatMarkedAsStartedParameters(
    val userId: String,
)
