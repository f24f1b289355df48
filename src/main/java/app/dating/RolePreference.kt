/*
 * Identifies a role preference by id, with a name and an emoji string.
 */
package app.dating

data class RolePreference(
    val id: String,
    val name: String,
    val emoji: String
)
