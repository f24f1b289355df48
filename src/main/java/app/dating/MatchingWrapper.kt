package app.dating

import app.dating.User as User2
import app.swipe.LikeState

/**
 * likeState may be null, so callers must handle a user without one.
 */
data class MatchingWrapper(
    val user: User2,
    val likeState: LikeState?
)
