/*
 * A chat effect that carries the user id and reason for the report screen.
 */
package app.chat

data class ShowReportUserScreen(val userId: String, val reason: String) : ChatEffect()
