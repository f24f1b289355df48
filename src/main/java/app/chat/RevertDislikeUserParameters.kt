package app.chat

import app.dating.User

/**
 * Holds the whole User because restoring needs the user itself.
 */
data class RevertDislikeUserParameters(
    val user: User,
)
