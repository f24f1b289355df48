package app.profile

/**
 * An event to initialize with a user and a reason.
 *
 * @param userId The identifier of the user.
 * @param reason The reason for initialization.
 */
data class InitializeReport(
    val userId: String,
    val reason: String
) : EventMarker() {

    /**
     * Prints the name Initialize, so logs read as Initialize(...).
     */
    override fun toString(): String = "Initialize(userId=$userId, reason=$reason)"
}
