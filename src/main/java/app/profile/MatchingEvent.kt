package app.profile

/** One-off effects of MatchingViewModel for the deck screen (its events flow). */
sealed interface MatchingEvent {
    /** A like made a match: the matched-user screen opens for [userId]. */
    data class ShowMatchedDialog(val userId: String) : MatchingEvent
    data class ShowError(val error: Throwable) : MatchingEvent
    /** "Other" was picked as the report reason: the report form opens for [user]. */
    data class ReportOtherReason(val user: MatchingUser) : MatchingEvent
    data class ReportUser(val userId: String, val reason: String) : MatchingEvent

    sealed interface Dialog : MatchingEvent {
        data object FirstSwipe : Dialog
        data class MegaLikeError(val error: Throwable, val user: MatchingUser) : Dialog
        /** Undo asked by a free member: undo is for paying members only. */
        data object UndoForPayingUsers : Dialog
    }
}
