/*
 * Names the user to load and carries the forceRefresh flag handed to the repository.
 */
package app.partner

data class GetUserParameters(
    val userId: String,
    val forceRefresh: Boolean
)
