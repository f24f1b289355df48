/*
 * A user action that carries the reported user's id and chosen reason.
 */
package app.chat

data class OnReportUserClicked(val userId: String, val reason: String) : UserAction()
