/*
 * Carries the id of the user whose chat-started mark is checked.
 */
package app.chat

data class ChatMarkedAsStartedParameters(
    val userId: String,
)
