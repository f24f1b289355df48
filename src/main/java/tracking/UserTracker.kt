package tracking

/** Tells the monitoring and analytics services who the signed-in user is. */
interface UserTracker {
    fun identify(userId: String)
    fun clear()
}

/** What the user tracker is told. */
sealed interface UserEvent {
    data class SignedIn(val userId: String) : UserEvent
    data object SignedOut : UserEvent
}
