/*
 * One row of the user-desire join; desireIdAlt is the Desire table's own desire_id, and
 * inverseOfId may be null.
 */
package app.database.queries

public data class SelectUserDesire(
  public val id: Long,
  public val userId: String,
  public val desireId: String,
  public val desireIdAlt: String,
  public val name: String,
  public val inverseOfId: String?,
) {
  override fun toString(): String = "SelectUserDesires(id=$id, user_id=$userId, desire_id=$desireId, desire_id_=$desireIdAlt, name=$name, inverse_of_id=$inverseOfId)"
}
