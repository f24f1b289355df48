/*
 * Reads columns 0 to 13 of a cursor row and passes them in order to the fourteen-argument factory,
 * returning the UserEntity it builds. Only imageUrl (column 6) may stay null. Every other value
 * goes through !! or a require helper first.
 */
package app.database.queries

import app.db.CursorValues
import app.ui.compose.CursorUtil
import rows.RowFactory14

class UserRowMapper(factory: UserFactory, val variant: Int) : (CursorValues) -> UserEntity {
    /**
     * The UserFactory is held under its RowFactory14 interface, so invoke passes exactly fourteen
     * values.
     */
    val factory: RowFactory14<String, String, Long, String, String, String, String?, String, Double, Long, Long, Long, Long, Long, UserEntity> = factory

    override fun invoke(cursor: CursorValues): UserEntity {
        val userId = cursor.getString(0)
        val fullName = CursorUtil.requireString(userId, cursor, 1)
        val age = cursor.getLong(2)
        // bio is read only after age proved non-null; a null age throws first.
        val bio = ProfileUtils.requireCursorString(age, cursor, 3)
        val gender = cursor.getString(4)
        val genderId = CursorUtil.requireString(gender, cursor, 5)
        val imageUrl = cursor.getString(6)
        val datingComposition = cursor.getString(7)!!
        val score = cursor.getDouble(8)!!
        val isOnline = cursor.getLong(9)!!
        val duration = cursor.getLong(10)!!
        val isVerified = cursor.getLong(11)!!
        val profileActive = cursor.getLong(12)!!
        // Column 13 is the last one read. Unlike UserDetailRowMapper, this mapper reads no column
        // 14.
        val isLiked = cursor.getLong(13)!!
        return factory.invoke(
            userId!!,
            fullName,
            age!!,
            bio,
            gender!!,
            genderId,
            imageUrl,
            datingComposition,
            score,
            isOnline,
            duration,
            isVerified,
            profileActive,
            isLiked,
        )
    }
}
