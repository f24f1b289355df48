/*
 * Reads columns 0 to 14 of a cursor row and passes them in order to the stored fifteen-argument
 * mapper, returning whatever it builds. Only imageUrl (column 6) is passed on as nullable. Every
 * other value goes through !! or a require helper first.
 */
package app.database.queries

import app.db.CursorValues
import app.ui.compose.CursorUtil
import rows.RowFactory15

class UserDetailRowMapper(mapper: UserEntityMapper, val variant: Int) : (CursorValues) -> Any? {
    /**
     * The UserEntityMapper is held under its RowFactory15 interface, so invoke calls it with
     * fifteen positional arguments.
     */
    val mapper: RowFactory15<String, String, Long, String, String, String, String?, String, Double, Long, Long, Long, Long, Long, String, *> = mapper

    override fun invoke(cursor: CursorValues): Any? {
        val userId = cursor.getString(0)
        val fullName = CursorUtil.requireString(userId, cursor, 1)
        val age = cursor.getLong(2)
        // bio is read only after age proved non-null.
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
        // isLiked is checked at the call. The fifteenth argument then reads column 14 after that
        // check, so it is the last column touched.
        val isLiked = cursor.getLong(13)
        return mapper.invoke(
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
            isLiked!!,
            ProfileUtils.requireCursorString(isLiked, cursor, 14),
        )
    }
}
