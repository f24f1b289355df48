/*
 * One row of the user relationship-style join; idAlt is the RelationshipStyle table's id, separate
 * from the link row's id.
 */
package app.database.queries

public data class SelectUserRelationshipStyle(
  public val id: Long,
  public val userId: String,
  public val relationshipStyleId: String,
  public val idAlt: String,
  public val name: String,
) {
  override fun toString(): String = "SelectUserRelationshipStyles(id=$id, user_id=$userId, relationship_style_id=$relationshipStyleId, id_=$idAlt, name=$name)"
}
