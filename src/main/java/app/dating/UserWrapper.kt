/*
 * Pairs a User with a Long timestamp and its LikeState.
 */
package app.dating

import app.swipe.LikeState

data class UserWrapper(val user: User, val timestamp: Long, val likeState: LikeState)
