package app.profile

/** What the likes tab asks of LikesViewModel. */
sealed interface LikesAction {
    /** Loads the liked-you list and the matches again from the backend. */
    data object Refresh : LikesAction
    /** Likes back a user who liked you (a match follows); paying members only. */
    data class LikeBack(val user: MatchingUser) : LikesAction
    /** Passes on a user who liked you; paying members only. */
    data class Pass(val user: MatchingUser) : LikesAction
}

/** One-off effects of LikesViewModel. */
sealed interface LikesEvent {
    data class ShowMatchedDialog(val userId: String) : LikesEvent
    data class ShowError(val error: Throwable) : LikesEvent
    /** A free member touched the locked liked-you grid: the membership paywall opens. */
    data object ShowPaywall : LikesEvent
}
