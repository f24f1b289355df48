/*
 * Holds a desire's id, name and inverseId as three plain strings.
 */
package app.dating

data class Desire(
    val id: String,
    val name: String,
    val inverseId: String)
