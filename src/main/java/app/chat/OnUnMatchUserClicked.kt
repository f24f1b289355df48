/*
 * A user action that carries only the id of the user to unmatch.
 */
package app.chat

data class OnUnMatchUserClicked(val userId: String) : UserAction()
