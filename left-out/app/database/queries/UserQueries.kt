/*
 * Provides typed reads and single-statement writes on UserEntity, UserTypeEntity and the per-user
 * option tables through the driver inherited from QueriesBase. Each select pairs either inline SQL
 * or an index, which selects the SQL inside SelectUserQuery or SelectUserQuery2, with a cursor
 * mapper that builds entities from rows. Each write runs one statement with zero-based positional
 * bindings and then calls notifyQueries with the single table it changed. The option tables offer
 * only delete-all-for-a-user and insert-one, so replacing a user's list means one delete followed
 * by one insert per item.
 */
package app.database.queries

import app.db.DatabaseDriver
import enummapping.EnumMapper
import itemrows.ItemRowFactory
import querying.QueryExecutor
import rowfactories.ThreeColumnRowFactory
import sqlruntime.DatabaseQuery
import sqlruntime.QueriesBase

/**
 * Queries and statements on the user tables. The trailing number passed to
 * SelectUserQuery and SelectUserQuery2 picks the query variant.
 */
class UserQueries(driver: DatabaseDriver) : QueriesBase(driver) {
    /**
     * The first argument is a fixed identifier for the statement, and the array lists the tables
     * the SQL reads. Every row with is_current equal to 1 is returned, so if more than one row
     * carries the flag, all of them come back.
     */
    fun selectCurrentUser(): DatabaseQuery<*> = QueryExecutor.create(62178009, arrayOf("UserEntity"), driver, "selectCurrentUser", "SELECT UserEntity.*\nFROM UserEntity\nWHERE is_current == 1",
            UserRowMapper(ModelFactory.VARIANT_0, 0))

    /**
     * Newest first by created_time. Because of the inner join, a user appears once for each
     * matching UserTypeEntity row and not at all without one.
     */
    fun selectMatchedUsers(): DatabaseQuery<*> = QueryExecutor.create(-1765515281, arrayOf("UserEntity",
            "UserTypeEntity"), driver, "selectMatchedUsers", "SELECT UserEntity.*\nFROM UserEntity\nINNER JOIN UserTypeEntity ON UserTypeEntity.user_id = UserEntity.user_id\nWHERE UserTypeEntity.user_type == 'MATCHED_USER'\nORDER BY UserEntity.created_time DESC",
            UserRowMapper(ModelFactory.VARIANT_1, 1))

    /**
     * Unlike the other list queries, this one adds user_type as a final column. That is why it
     * uses a mapper backed by UserEntityMapper.DEFAULT, whose last argument is userType.
     */
    fun selectLikedYouUsers(): DatabaseQuery<*> = QueryExecutor.create(-2003201877, arrayOf("UserEntity",
            "UserTypeEntity"), driver, "selectLikedYouUsers", "SELECT UserEntity.*, UserTypeEntity.user_type\nFROM UserEntity\nINNER JOIN UserTypeEntity ON UserTypeEntity.user_id = UserEntity.user_id\nWHERE UserTypeEntity.user_type == 'LIKED_YOU_USER'\nORDER BY UserEntity.created_time DESC",
            UserDetailRowMapper(UserEntityMapper.DEFAULT, 0))

    /**
     * Oldest first, with user_id breaking ties, so users sharing a created_time still come back in
     * a fixed order.
     */
    fun selectMatchingUsers(): DatabaseQuery<*> = QueryExecutor.create(258033856, arrayOf("UserEntity",
            "UserTypeEntity"), driver, "selectMatchingUsers", "SELECT UserEntity.*\nFROM UserEntity\nINNER JOIN UserTypeEntity ON UserTypeEntity.user_id = UserEntity.user_id\nWHERE UserTypeEntity.user_type == 'MATCHING_USER'\nORDER BY UserEntity.created_time ASC, UserEntity.user_id ASC",
            UserRowMapper(ModelFactory.VARIANT_2, 2))

    /**
     * The final 5 selects the SQL inside SelectUserQuery; the mapper pairs VARIANT_3 with variant
     * 3.
     */
    fun selectProfileDetails(user_id: String): SelectUserQuery<*> = SelectUserQuery(this,
        user_id, UserRowMapper(ModelFactory.VARIANT_3, 3), 5)

    /**
     * SelectUserQuery2 binds two strings and runs its SQL variant 0. The partner row factory
     * shares a mapper class with selectByUserTypeAndId.
     */
    fun selectByUserAndPartner(user_id: String, partner_id: String):
        SelectUserQuery2<*> = SelectUserQuery2(this, user_id, partner_id,
        ThreeColumnCursorMapper(ThreeColumnRowFactory.PARTNER, 4), 0)

    /**
     * The parameters come in the order type, then id, which is the opposite of insertUserType.
     */
    fun selectByUserTypeAndId(user_type: String, user_id: String):
        SelectUserQuery2<*> = SelectUserQuery2(this, user_type, user_id,
        ThreeColumnCursorMapper(ThreeColumnRowFactory.USER_TYPE, 5), 1)

    fun selectRelationshipStyles(user_id: String): SelectUserQuery<*> = SelectUserQuery(this,
        user_id, ItemCursorMapper(ItemRowFactory.RELATIONSHIP_STYLES, 9), 6)

    /**
     * Both the cursor mapper and OptionMapper use variant 1 here, so a null emoji in column 5 is
     * kept as null instead of making a cast throw.
     */
    fun selectDesires(user_id: String): SelectUserQuery<*> = SelectUserQuery(this,
        user_id, UserCursorMapper(OptionMapper.DESIRE_MAPPER, 1), 2)

    fun selectSexualities(user_id: String): SelectUserQuery<*> = SelectUserQuery(this, user_id,
        ItemCursorMapper(ItemRowFactory.SEXUALITIES, 10), 8)

    fun selectDatingIntentions(user_id: String): SelectUserQuery<*> = SelectUserQuery(this,
        user_id, UserCursorMapper(OptionMapper.INTENTION_MAPPER, 0), 1)

    fun selectInterests(user_id: String): SelectUserQuery<*> = SelectUserQuery(this, user_id,
        ItemCursorMapper(ItemRowFactory.INTERESTS, 8), 3)

    /**
     * Photos use an enum-based cursor mapper with variant 5 and SQL variant 4.
     */
    fun selectPhotos(user_id: String): SelectUserQuery<*> = SelectUserQuery(this,
        user_id, EnumCursorMapper(EnumMapper.PHOTOS, 5), 4)

    fun selectRolePreferences(user_id: String):
        SelectUserQuery<*> = SelectUserQuery(this, user_id,
        UserCursorMapper(OptionMapper.ROLE_MAPPER, 2), 7)

    fun deleteUserType(user_type: String, user_id: String) {
        // Only rows matching both the type and the user are removed; other types for the same user
        // stay.
        driver.execute(1245576399, """DELETE FROM UserTypeEntity WHERE user_type = ? AND user_id = ?""")
        {
            bindString(0, user_type)
            bindString(1, user_id)
        }
        // The notification follows the statement, so queries on UserTypeEntity read the table
        // after the change.
        notifyQueries(1245576399, { emit ->
            emit("UserTypeEntity")
        })
    }

    fun insertUserType(
        user_id: String,
        user_type: String
    ) {
        // The VALUES list relies on the table's own column order, and the first column is given
        // NULL. REPLACE takes effect only when a unique or primary key constraint conflicts, so
        // whether repeated calls add duplicate rows depends on the table's constraints.
        driver.execute(-1464937331, """
        |INSERT OR REPLACE INTO UserTypeEntity
        |VALUES(NULL, ?, ?)
        """.trimMargin()) {
            // user_id is bound first and user_type second, matching the column order after the
            // NULL, not this method's counterpart deleteUserType.
            bindString(0, user_id)
            bindString(1, user_type)
        }
        notifyQueries(-1464937331, { emit ->
            emit("UserTypeEntity")
        })
    }

    fun insertDatingIntention(
        user_id: String,
        dating_intention_id: String
    ) {
        // Same pattern as insertUserType: NULL first, then the user and the option id in table
        // column order.
        driver.execute(-4922354, """
        |INSERT OR REPLACE INTO UserDatingIntentionEntity
        |VALUES(NULL, ?, ?)
        """.trimMargin()) {
            bindString(0, user_id)
            bindString(1, dating_intention_id)
        }
        notifyQueries(-4922354, { emit ->
            emit("UserDatingIntentionEntity")
        })
    }

    fun deleteDatingIntentions(user_id: String) {
        // Clears every dating intention for the user; run it before inserting a new set so old
        // entries do not remain.
        driver.execute(-1126170512, """DELETE FROM UserDatingIntentionEntity WHERE user_id = ?""") {
            bindString(0, user_id)
        }
        notifyQueries(-1126170512, { emit ->
            emit("UserDatingIntentionEntity")
        })
    }

    fun insertDesire(
        user_id: String,
        desire_id: String
    ) {
        // The two values after NULL must match UserDesiresEntity's column order, which is user
        // first and desire second.
        driver.execute(1624896630, """
        |INSERT OR REPLACE INTO UserDesiresEntity
        |VALUES(NULL ,?, ?)
        """.trimMargin()) {
            bindString(0, user_id)
            bindString(1, desire_id)
        }
        notifyQueries(1624896630, { emit ->
            emit("UserDesiresEntity")
        })
    }

    fun deleteDesires(user_id: String) {
        driver.execute(1188741579, """DELETE FROM UserDesiresEntity WHERE user_id = ?""") {
            bindString(0, user_id)
        }
        notifyQueries(1188741579, { emit ->
            emit("UserDesiresEntity")
        })
    }

    fun insertUserEntity(
        user_id: String,
        full_name: String,
        age: Long,
        bio: String,
        gender_id: String,
        gender: String,
        is_current: Long,
        dating_composition: String,
        distance: Double,
        created_time: Long,
        is_beta_tester: Long,
        is_paused: Long,
        is_travelling: Long
    ) {
        // The columns are named explicitly, so the binding order follows this list rather than the
        // table layout. On a key conflict, REPLACE deletes the old row and inserts a new one, so
        // columns not listed, such as the optional text, fall back to their defaults instead of
        // keeping earlier values.
        driver.execute(405627571, """
        |INSERT OR REPLACE INTO UserEntity(user_id, full_name, age, bio, gender_id, gender, is_current, dating_composition, distance, created_time, is_beta_tester, is_paused, is_travelling)
        |VALUES(?,  ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin()) {
            // Each bind uses the post-incremented index, giving positions 0 to 12. A new column
            // needs its bind placed at the same position as in the column list.
            var parameterIndex = 0
            bindString(parameterIndex++, user_id)
            bindString(parameterIndex++, full_name)
            bindLong(parameterIndex++, age)
            bindString(parameterIndex++, bio)
            bindString(parameterIndex++, gender_id)
            bindString(parameterIndex++, gender)
            bindLong(parameterIndex++, is_current)
            bindString(parameterIndex++, dating_composition)
            // distance is the only value bound as a Double; the flags are bound as Longs.
            bindDouble(parameterIndex++, distance)
            bindLong(parameterIndex++, created_time)
            bindLong(parameterIndex++, is_beta_tester)
            bindLong(parameterIndex++, is_paused)
            bindLong(parameterIndex++, is_travelling)
        }
        notifyQueries(405627571, { emit ->
            emit("UserEntity")
        })
    }

    fun deleteInterests(user_id: String) {
        driver.execute(-1249566421, """DELETE FROM UserInterestsEntity WHERE user_id = ?""") {
            bindString(0, user_id)
        }
        notifyQueries(-1249566421, { emit ->
            emit("UserInterestsEntity")
        })
    }

    fun insertInterest(
        user_id: String,
        interest_id: String
    ) {
        driver.execute(1283609878, """
        |INSERT OR REPLACE INTO UserInterestsEntity
        |VALUES(NULL ,?, ?)
        """.trimMargin()) {
            bindString(0, user_id)
            bindString(1, interest_id)
        }
        notifyQueries(1283609878, { emit ->
            emit("UserInterestsEntity")
        })
    }

    fun deletePartners(user_id: String) {
        // Only the delete exists for partners; no insert for UserPartnerEntity appears in this
        // class.
        driver.execute(-1638466103, """DELETE FROM UserPartnerEntity WHERE user_id = ?""") {
            bindString(0, user_id)
        }
        notifyQueries(-1638466103, { emit ->
            emit("UserPartnerEntity")
        })
    }

    fun deletePhotos(user_id: String) {
        driver.execute(1631484191, """DELETE FROM UserPhotoEntity WHERE user_id = ?""") {
            bindString(0, user_id)
        }
        notifyQueries(1631484191, { emit ->
            emit("UserPhotoEntity")
        })
    }

    fun insertPhoto(
        user_id: String,
        is_primary: Long,
        url: String
    ) {
        // Three values follow the NULL: user, primary flag and URL, in the table's column order.
        driver.execute(1827382079, """
        |INSERT OR REPLACE INTO UserPhotoEntity
        |VALUES(NULL ,?, ?, ?)
        """.trimMargin()) {
            bindString(0, user_id)
            // is_primary is bound as a Long, not a Boolean.
            bindLong(1, is_primary)
            bindString(2, url)
        }
        notifyQueries(1827382079, { emit ->
            emit("UserPhotoEntity")
        })
    }

    fun deleteRelationshipStyles(user_id: String) {
        driver.execute(1089889496, """DELETE FROM UserRelationshipStyleEntity WHERE user_id = ?""") {
            bindString(0, user_id)
        }
        notifyQueries(1089889496, { emit ->
            emit("UserRelationshipStyleEntity")
        })
    }

    fun insertRelationshipStyle(
        user_id: String,
        relationship_style_id: String
    ) {
        // Relationship styles are inserted one per call; a full replacement means calling
        // deleteRelationshipStyles first.
        driver.execute(1259672550, """
        |INSERT OR REPLACE INTO UserRelationshipStyleEntity
        |VALUES(NULL, ?, ?)
        """.trimMargin()) {
            bindString(0, user_id)
            bindString(1, relationship_style_id)
        }
        notifyQueries(1259672550, { emit ->
            emit("UserRelationshipStyleEntity")
        })
    }

    fun deleteRolePreferences(user_id: String) {
        driver.execute(-1617878588, """DELETE FROM UserRolePreferenceEntity WHERE user_id = ?""")
        {
            bindString(0, user_id)
        }
        notifyQueries(-1617878588, { emit ->
            emit("UserRolePreferenceEntity")
        })
    }

    fun insertRolePreference(
        user_id: String,
        role_preference_id: String
    ) {
        // The role preference id goes second, after the user, in the column order the table
        // defines.
        driver.execute(2035971972, """
        |INSERT OR REPLACE INTO UserRolePreferenceEntity
        |VALUES(NULL, ?, ?)
        """.trimMargin()) {
            bindString(0, user_id)
            bindString(1, role_preference_id)
        }
        notifyQueries(2035971972, { emit ->
            emit("UserRolePreferenceEntity")
        })
    }

    fun deleteSexualities(user_id: String) {
        // Removes all sexuality rows for the user, and notifies only UserSexualityEntity.
        driver.execute(-952052778, """DELETE FROM UserSexualityEntity WHERE user_id = ?""") {
            bindString(0, user_id)
        }
        notifyQueries(-952052778, { emit ->
            emit("UserSexualityEntity")
        })
    }

    fun insertSexuality(
        user_id: String,
        sexuality_id: String
    ) {
        // Same NULL-then-two-values layout as the other option tables.
        driver.execute(1581123521, """
        |INSERT OR REPLACE INTO UserSexualityEntity
        |VALUES(NULL ,?, ?)
        """.trimMargin()) {
            bindString(0, user_id)
            bindString(1, sexuality_id)
        }
        notifyQueries(1581123521, { emit ->
            emit("UserSexualityEntity")
        })
    }
}
