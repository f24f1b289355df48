/*
 * Holds the id of the user to un-match.
 */
package app.partner

data class UnMatchUserParameters(
    val userId: String
)
