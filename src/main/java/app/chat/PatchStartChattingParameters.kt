/*
 * Wraps a single user id; data class equality compares only that id.
 */
package app.chat

data class PatchStartChattingParameters(
    val userId: String,
)
