package app.chat3

/**
 * Input for PatchStartChattingUseCase; userId is passed to startChatting.
 */
data class PatchStartChattingParameters(
    val userId: String,
)
