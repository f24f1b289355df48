package app.chat3

/**
 * Input for LikeUserUseCase; isMegaLike is passed to the repository unchanged.
 */
data class LikeUserParameters(
    val userId: String,
    val isMegaLike: Boolean,
)
