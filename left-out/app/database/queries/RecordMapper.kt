/*
 * Turns one cursor row into a result by reading four columns and passing them to an EnumMapper.
 * The index is fixed at construction and picks which column types are read. Every branch needs
 * columns 0 and 3 to be non-null, because !! throws NullPointerException otherwise.
 */
package app.database.queries

import app.db.CursorValues
import app.ui.compose.CursorUtil
import app.enums.EnumMapper

// Reads four columns from the cursor; index selects the query's column layout
class RecordMapper(
    private val mapper: EnumMapper,
    private val index: Int
) : Function1<CursorValues, Any?> {

    /**
     * Lets the mapper be passed wherever a function from cursor to result is expected, by
     * delegating to mapRow.
     */
    override fun invoke(cursor: CursorValues): Any? = mapRow(cursor)

    fun mapRow(cursor: CursorValues): Any? {
        var longArg0: Long
        var doubleArg1: Double
        var doubleArg2: Double
        var stringArg3: String
        var longArg: Long
        var arg1: String?
        var arg2: String

        return when (index) {
            // Index 0 is the only layout that reads columns 1 and 2 as doubles, and both must be
            // non-null.
            0 -> {
                longArg0 = cursor.getLong(0)!!
                doubleArg1 = cursor.getDouble(1)!!
                doubleArg2 = cursor.getDouble(2)!!
                stringArg3 = cursor.getString(3)!!
                mapper.invoke(longArg0, doubleArg1, doubleArg2, stringArg3)
            }
            1 -> {
                // Indices 1 through 4 share one layout. Column 1 is read as a nullable string, and
                // that value, null or not, is handed with the cursor to CursorUtil.resolveString
                // to get column 2.
                longArg0 = cursor.getLong(0)!!
                arg1 = cursor.getString(1)
                arg2 = CursorUtil.resolveString(arg1, cursor, 2)
                stringArg3 = cursor.getString(3)!!
                mapper.invoke(longArg0, arg1, arg2, stringArg3)
            }
            2 -> {
                longArg0 = cursor.getLong(0)!!
                arg1 = cursor.getString(1)
                arg2 = CursorUtil.resolveString(arg1, cursor, 2)
                stringArg3 = cursor.getString(3)!!
                mapper.invoke(longArg0, arg1, arg2, stringArg3)
            }
            3 -> {
                longArg0 = cursor.getLong(0)!!
                arg1 = cursor.getString(1)
                arg2 = CursorUtil.resolveString(arg1, cursor, 2)
                stringArg3 = cursor.getString(3)!!
                mapper.invoke(longArg0, arg1, arg2, stringArg3)
            }
            4 -> {
                longArg0 = cursor.getLong(0)!!
                arg1 = cursor.getString(1)
                arg2 = CursorUtil.resolveString(arg1, cursor, 2)
                stringArg3 = cursor.getString(3)!!
                mapper.invoke(longArg0, arg1, arg2, stringArg3)
            }
            else -> {
                // Any other index, negative ones included, reads column 3 as a Long instead of a
                // String, so the mapper receives a Long as its last argument.
                longArg0 = cursor.getLong(0)!!
                arg1 = cursor.getString(1)
                arg2 = CursorUtil.resolveString(arg1, cursor, 2)
                longArg = cursor.getLong(3)!!
                mapper.invoke(longArg0, arg1, arg2, longArg)
            }
        }
    }
}
