/*
 * Carries a user id and a reason, both printed by toString.
 */
package app.profile

internal data class ShowReportMessage(
    private val userId: String,
    private val reason: String,
) : AbstractMarker2() {
    override fun toString() = "ShowReportMessageScreen(userId=${userId}, reason=${reason})"
}
