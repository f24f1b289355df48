/*
 * Reads columns 0 to 5 of the cursor's current row and passes them by position to the wrapped
 * six-argument factory, which makes it usable as the row-reading function of a query. The variant
 * chosen at construction decides how columns 3 to 5 are read. Variants 0 and 2 derive columns 3
 * and 5 through CursorUtil.resolveCursorValue from the preceding column's value. Variant 1 forces
 * column 4 to be non-null and reads column 5 directly. UserQueries pairs variant 0 with
 * INTENTION_MAPPER, 1 with DESIRE_MAPPER and 2 with ROLE_MAPPER.
 */
package app.database.queries

import app.db.DatabaseCursor
import app.ui.compose.CursorUtil
import mapping.RowFactory6

/**
 * Reads a six-column option row from the cursor and hands it to the option mapper.
 */
class UserCursorMapper(
    mapper: OptionMapper,
    private val variant: Int
) : (DatabaseCursor) -> Any? {

    /**
     * Held as the RowFactory6 interface, so only the six-argument map call is used here.
     */
    private val mapper: RowFactory6 = mapper

    override fun invoke(cursor: DatabaseCursor): Any? = mapCursor(cursor)

    fun mapCursor(cursor: DatabaseCursor): Any? {
        return when (variant) {
            0 -> {
                val id = cursor.getLong(0)
                val name = ProfileUtils.requireCursorString(id, cursor, 1)

                val description0 = cursor.getString(2)
                val description1 = CursorUtil.resolveCursorValue(description0, cursor, 3)
                val imageurl0 = cursor.getString(4)

                // Local names such as description0 and imageurl0 do not match the factory's
                // parameter names; only the argument position decides which field each value
                // fills.
                mapper.map(
                    id,
                    name, description0, description1, imageurl0, CursorUtil.resolveCursorValue(imageurl0, cursor, 5)
                )
            }
            1 -> {
                val id = cursor.getLong(0)
                val name = ProfileUtils.requireCursorString(id, cursor, 1)

                val description0 = cursor.getString(2)
                val description1 = CursorUtil.resolveCursorValue(description0, cursor, 3)
                // The !! throws NullPointerException when column 4 is null, so this variant
                // requires the column to be present.
                val imageurl0 = cursor.getString(4)!!

                // Column 5 goes through unchanged and may be null, which OptionMapper variant 1
                // accepts as a nullable emoji.
                mapper.map(
                    id,
                    name, description0, description1, imageurl0, cursor.getString(5)
                )
            }
            else -> {
                val id = cursor.getLong(0)
                val name = ProfileUtils.requireCursorString(id, cursor, 1)

                val description0 = cursor.getString(2)
                val description1 = CursorUtil.resolveCursorValue(description0, cursor, 3)
                val imageurl0 = cursor.getString(4)

                mapper.map(
                    id,
                    name, description0, description1, imageurl0, CursorUtil.resolveCursorValue(imageurl0, cursor, 5)
                )
            }
        }
    }
}
