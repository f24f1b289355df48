/*
 * Wraps ten single-parameter SELECT statements behind one query object whose behavior is fixed at
 * construction by queryIndex. Every override switches on that same index, so for one instance the
 * SQL run by execute, the tables given to addListener and removeListener, and the label from
 * toString all describe the same statement. The caller's row mapper goes to the superclass.
 * Separately, execute hands the driver's mapper, a per-statement integer, the SQL and a parameter
 * count of 1 to executeQuery, then binds userId. Any index outside 0 to 8 falls through to the
 * user-type statement.
 */
package app.database.queries

// One query class serves ten statements; queryIndex picks the SQL, the watched tables and the name.
// For index 0 the bound value is a gender id, for all others a user id.
internal class SelectUserQuery<out T : Any>(
  private val database: UserQueries,
  public val userId: String,
  mapper: (Any?) -> T,
  private val queryIndex: Int,
) : y6.c_2<T>(mapper
) {
  /**
   * Registers the listener on every table the matching statement reads, so for join statements a
   * change to either the link table or the lookup table (for example a renamed Interest) reaches
   * it; adding a table to a query here needs the same change in execute and removeListener.
   */
  override fun addListener(listener: z6.a_2) {
    when (queryIndex) {
      0 -> database.driver.addListener("Gender", listener = listener)
      1 -> database.driver.addListener("UserDatingIntentionEntity", "DatingIntention", listener = listener)
      2 -> database.driver.addListener("UserDesiresEntity", "Desire", listener = listener)
      3 -> database.driver.addListener("UserInterestsEntity", "Interest", listener = listener)
      4 -> database.driver.addListener("UserPhotoEntity", listener = listener)
      5 -> database.driver.addListener("UserEntity", listener = listener)
      6 -> database.driver.addListener("UserRelationshipStyleEntity", "RelationshipStyle", listener = listener)
      7 -> database.driver.addListener("UserRolePreferenceEntity", "RolePreference", listener = listener)
      8 -> database.driver.addListener("UserSexualityEntity", "Sexuality", listener = listener)
      else -> database.driver.addListener("UserTypeEntity", listener = listener)
    }
  }

  /**
   * Each branch passes its own fixed integer along with the SQL, and 1 as the parameter count,
   * which matches the single ? placeholder in every statement; trimMargin strips the leading | so
   * each SQL line starts at column zero.
   */
  override fun execute(mapper: y6.b_2): a7.c_2 = when (queryIndex) {
    0 -> database.driver.executeQuery(-160644180, """
    |SELECT Gender.*
    |FROM Gender
    |WHERE gender_id = ?
    """.trimMargin(), mapper, 1) {
      // Binding positions are zero-based, so 0 fills the only placeholder.
      bindString(0, userId)
    }
    1 -> database.driver.executeQuery(-1647226648, """
    |SELECT UserDatingIntentionEntity.*, DatingIntention.*
    |FROM UserDatingIntentionEntity
    |INNER JOIN DatingIntention ON UserDatingIntentionEntity.dating_intention_id = DatingIntention.id
    |WHERE user_id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, userId)
    }
    // Selecting both tables with .* puts two desire_id columns in each row, one from each side of
    // the join.
    2 -> database.driver.executeQuery(716081747, """
    |SELECT UserDesiresEntity.*, Desire.*
    |FROM UserDesiresEntity
    |INNER JOIN Desire ON UserDesiresEntity.desire_id = Desire.desire_id
    |WHERE user_id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, userId)
    }
    3 -> database.driver.executeQuery(-209131597, """
    |SELECT UserInterestsEntity.*, Interest.*
    |FROM UserInterestsEntity
    |INNER JOIN Interest ON UserInterestsEntity.interest_id = Interest.interest_id
    |WHERE user_id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, userId)
    }
    // Only this statement orders its rows, by photo_order ascending; the others leave row order to
    // the database.
    4 -> database.driver.executeQuery(923500439, """
    |SELECT UserPhotoEntity.*
    |FROM UserPhotoEntity
    |WHERE user_id = ?
    |ORDER BY photo_order ASC
    """.trimMargin(), mapper, 1) {
      bindString(0, userId)
    }
    5 -> database.driver.executeQuery(2078473078, """
    |SELECT UserEntity.*
    |FROM UserEntity
    |WHERE user_id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, userId)
    }
    6 -> database.driver.executeQuery(-1428850864, """
    |SELECT UserRelationshipStyleEntity.*, RelationshipStyle.*
    |FROM UserRelationshipStyleEntity
    |INNER JOIN RelationshipStyle ON UserRelationshipStyleEntity.relationship_style_id = RelationshipStyle.id
    |WHERE user_id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, userId)
    }
    7 -> database.driver.executeQuery(997712460, """
    |SELECT UserRolePreferenceEntity.*, RolePreference.*
    |FROM UserRolePreferenceEntity
    |INNER JOIN RolePreference ON UserRolePreferenceEntity.role_preference_id = RolePreference.id
    |WHERE user_id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, userId)
    }
    8 -> database.driver.executeQuery(-964211844, """
    |SELECT UserSexualityEntity.*, Sexuality.*
    |FROM UserSexualityEntity
    |INNER JOIN Sexuality ON UserSexualityEntity.sexuality_id = Sexuality.sexuality_id
    |WHERE user_id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, userId)
    }
    else -> database.driver.executeQuery(-962907795, """
    |SELECT UserTypeEntity.*
    |FROM UserTypeEntity
    |WHERE user_id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, userId)
    }
  }

  /**
   * Must list exactly the tables addListener used for the same index, or the listener would stay
   * registered on the ones left out.
   */
  override fun removeListener(listener: z6.a_2) {
    when (queryIndex) {
      0 -> database.driver.removeListener("Gender", listener = listener)
      1 -> database.driver.removeListener("UserDatingIntentionEntity", "DatingIntention", listener = listener)
      2 -> database.driver.removeListener("UserDesiresEntity", "Desire", listener = listener)
      3 -> database.driver.removeListener("UserInterestsEntity", "Interest", listener = listener)
      4 -> database.driver.removeListener("UserPhotoEntity", listener = listener)
      5 -> database.driver.removeListener("UserEntity", listener = listener)
      6 -> database.driver.removeListener("UserRelationshipStyleEntity", "RelationshipStyle", listener = listener)
      7 -> database.driver.removeListener("UserRolePreferenceEntity", "RolePreference", listener = listener)
      8 -> database.driver.removeListener("UserSexualityEntity", "Sexuality", listener = listener)
      else -> database.driver.removeListener("UserTypeEntity", listener = listener)
    }
  }

  /**
   * Labels name the .sq file and statement; index 9 and every index above 8 or below 0 report
   * selectUserTypeByUserId.
   */
  override fun toString(): String = when (queryIndex) {
    0 -> "AppDatabase.sq:selectGender"
    1 -> "AppDatabase.sq:selectUserDatingIntentions"
    2 -> "AppDatabase.sq:selectUserDesires"
    3 -> "AppDatabase.sq:selectUserInterests"
    4 -> "AppDatabase.sq:selectUserPhotos"
    5 -> "AppDatabase.sq:selectUser"
    6 -> "AppDatabase.sq:selectUserRelationshipStyles"
    7 -> "AppDatabase.sq:selectUserRolePreferences"
    8 -> "AppDatabase.sq:selectUserSexualities"
    else -> "AppDatabase.sq:selectUserTypeByUserId"
  }
}
