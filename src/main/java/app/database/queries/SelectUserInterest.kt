/*
 * One row of the user-interest join; interestIdAlt holds the Interest table's own interest_id
 * beside the link table's.
 */
package app.database.queries

public data class SelectUserInterest(
  public val id: Long,
  public val userId: String,
  public val interestId: String,
  public val interestIdAlt: String,
  public val name: String,
) {
  override fun toString(): String = "SelectUserInterests(id=$id, user_id=$userId, interest_id=$interestId, interest_id_=$interestIdAlt, name=$name)"
}
