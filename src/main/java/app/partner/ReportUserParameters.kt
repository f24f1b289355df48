/*
 * Holds the reported user's id, the reason and an explanation, sent as given.
 */
package app.partner

data class ReportUserParameters(
    val userId: String,
    val reason: String,
    val explanation: String
)
