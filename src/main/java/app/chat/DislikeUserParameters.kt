/*
 * Carries the id of the partner user to dislike.
 */
package app.chat

data class DislikeUserParameters(
    val userId: String,
)
