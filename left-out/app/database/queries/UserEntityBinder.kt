/*
 * Binds thirteen values to a statement's parameters 0 through 12 in constructor order, each time
 * it is invoked. The values are strings, longs and one double.
 */
package app.database.queries

import app.statement.SqlStatement

class UserEntityBinder(
    val firstText: String,
    val secondText: String,
    val firstLong: Long,
    val thirdText: String,
    val fourthText: String,
    val fifthText: String,
    val secondLong: Long,
    val sixthText: String,
    val ratio: Double,
    val thirdLong: Long,
    val fourthLong: Long,
    val fifthLong: Long,
    val sixthLong: Long
) : Function1<SqlStatement, Unit> {

    override fun invoke(statement: SqlStatement) {
        // Positions are hard-coded, so they must match the statement's placeholder order. Moving a
        // binding shifts its value into a different column.
        statement.bindString(0, firstText)
        statement.bindString(1, secondText)
        statement.bindLong(2, firstLong)
        statement.bindString(3, thirdText)
        statement.bindString(4, fourthText)
        statement.bindString(5, fifthText)
        statement.bindLong(6, secondLong)
        statement.bindString(7, sixthText)
        statement.bindDouble(8, ratio)
        statement.bindLong(9, thirdLong)
        statement.bindLong(10, fourthLong)
        statement.bindLong(11, fifthLong)
        statement.bindLong(12, sixthLong)
    }
}
