package app.profile

/**
 * An event to initialize with a user and a reason.
 *
 * @param userId The identifier of the user.
 * @param reason The reason for initialization.
 */
data class Initialize2(
    val userId: String,
    val reason: String
) : EventMarker() {

    /**
     * Prints without the 2 suffix, so logs read as Initialize(...).
     */
    override fun toString(): String = "Initialize(userId=$userId, reason=$reason)"
}
