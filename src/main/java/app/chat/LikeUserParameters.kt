/*
 * Carries the user to like and whether it counts as a mega-like.
 */
package app.chat

data class LikeUserParameters(
    val userId: String,
    val isMegaLike: Boolean,
)
