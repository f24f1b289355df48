/*
 * Holds the single input for OpenChatUseCase, the id of the user to chat with.
 */
package app.likes

data class OpenChatParameters(val userId: String)
