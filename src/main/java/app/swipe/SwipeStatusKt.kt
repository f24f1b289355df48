/*
 * Maps a like status string onto LikeState, taking either API constants or lowercase names; any
 * unmatched string becomes unknown.
 */
package app.swipe

fun parseApiStatus(value: String): LikeState = when (value) {
    "MATCHED_USER" -> LikeState.matched
    "LIKED_YOU_USER" -> LikeState.liked
    "SUPER_LIKED_YOU_USER" -> LikeState.superliked
    else -> LikeState.unknown
}

/**
 * Matching is exact, so "Liked" yields unknown.
 */
fun parseStatus(value: String): LikeState = when (value) {
    "liked" -> LikeState.liked
    "matched" -> LikeState.matched
    "superliked" -> LikeState.superliked
    else -> LikeState.unknown
}
