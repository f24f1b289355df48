/*
 * Turns one five-column cursor row into a T through the supplied factory. variant decides whether
 * column 4 is required or may be null.
 */
package app.database.queries

import app.db.CursorValues
import app.ui.compose.CursorUtil
import rows.RowFactory5

class ShortRowMapper<T>(val factory: RowFactory5<Long, String, String, String, String?, T>, val variant: Int) : (CursorValues) -> T {
    override fun invoke(cursor: CursorValues): T {
        val id = cursor.getLong(0)
        // The name read throws as soon as the id column was null, so the name column is only read
        // for rows that have an id.
        val name = ProfileUtils.requireCursorString(id, cursor, 1)
        val type = cursor.getString(2)
        return when (variant) {
            // These variants allow a null last column.
            2, 6 -> factory.invoke(id!!, name, type!!, CursorUtil.requireString(type, cursor, 3), cursor.getString(4))
            else -> {
                val typeId = CursorUtil.requireString(type, cursor, 3)
                val content = cursor.getString(4)!!
                factory.invoke(id!!, name, type!!, typeId, content)
            }
        }
    }
}
