/*
 * Holds a dating intention's id, name and emoji as plain strings.
 */
package app.dating

data class DatingIntention(
    val id: String,
    val name: String,
    val emoji: String)
