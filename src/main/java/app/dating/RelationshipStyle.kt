/*
 * Identifies a relationship style by id and gives it a name.
 */
package app.dating

data class RelationshipStyle(
    val id: String,
    val name: String
)
