/*
 * Pairs a User with a LikeState that may be null.
 */
package app.dating

import app.swipe.LikeState

data class MatchingWrapper(
    val user: User,
    val likeState: LikeState?
)
