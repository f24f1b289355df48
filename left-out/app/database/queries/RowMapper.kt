/*
 * Builds a row from three cursor columns through a ThreeColumnRowFactory, with the constructor
 * index choosing the column types. Indices 0 to 3 read column 0 as a string. Every other index
 * reads it as a Long. Any null column read with !! throws NullPointerException.
 */
package app.database.queries

import app.db.CursorValues
import app.mapping.ThreeColumnRowFactory

// Reads three columns from the cursor; index selects the query's column layout
class RowMapper(
    private val mapper: ThreeColumnRowFactory,
    private val index: Int
) : Function1<CursorValues, Any?> {

    override fun invoke(cursor: CursorValues): Any? = mapRow(cursor)

    fun mapRow(cursor: CursorValues): Any? {
        var arg0: String
        var arg1: String
        var arg2: String?
        var longArg: Long

        return when (index) {
            0 -> {
                arg0 = cursor.getString(0)!!
                arg1 = cursor.getString(1)!!
                arg2 = cursor.getString(2)!!
                mapper.invoke(arg0, arg1, arg2)
            }
            1 -> {
                arg0 = cursor.getString(0)!!
                arg1 = cursor.getString(1)!!
                arg2 = cursor.getString(2)!!
                mapper.invoke(arg0, arg1, arg2)
            }
            2 -> {
                arg0 = cursor.getString(0)!!
                arg1 = cursor.getString(1)!!
                // Index 2 is the only layout that lets column 2 be null; the nullable value is
                // passed to the factory unchanged.
                arg2 = cursor.getString(2)
                mapper.invoke(arg0, arg1, arg2)
            }
            3 -> {
                arg0 = cursor.getString(0)!!
                arg1 = cursor.getString(1)!!
                arg2 = cursor.getString(2)!!
                mapper.invoke(arg0, arg1, arg2)
            }
            4 -> {
                // Index 4 and above, and negative indices through else, read column 0 as a Long,
                // so the factory is called with a Long first argument.
                longArg = cursor.getLong(0)!!
                arg1 = cursor.getString(1)!!
                arg2 = cursor.getString(2)!!
                mapper.invoke(longArg, arg1, arg2)
            }
            5 -> {
                longArg = cursor.getLong(0)!!
                arg1 = cursor.getString(1)!!
                arg2 = cursor.getString(2)!!
                mapper.invoke(longArg, arg1, arg2)
            }
            else -> {
                longArg = cursor.getLong(0)!!
                arg1 = cursor.getString(1)!!
                arg2 = cursor.getString(2)!!
                mapper.invoke(longArg, arg1, arg2)
            }
        }
    }
}
