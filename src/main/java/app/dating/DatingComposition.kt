/*
 * Holds a dating composition's id, name and search term as strings.
 */
package app.dating

data class DatingComposition(
    val id: String,
    val name: String,
    val searchTerm: String)
