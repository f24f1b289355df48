/*
 * An internal marker holding a user id and a reason; its toString prints both fields.
 */
package app.profile

internal data class ShowReportMessageScreen(val userId: String, val reason: String): AbstractMarker() {
    override fun toString(): String = "ShowReportMessageScreen(userId=$userId, reason=$reason)"
}
