package app.profile

/**
 * Event emitted when a mega like operation fails.
 * Contains the throwable (error) and the affected user.
 */
data class OnMegaLikeError(
    val throwable: Throwable,
    val userMatchItem: UserMatchItem
) : AbstractMarker2()
