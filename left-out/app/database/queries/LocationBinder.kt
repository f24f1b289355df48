/*
 * Binds the latitude, longitude and text to a statement's parameters 0, 1 and 2, in that order,
 * each time it is invoked.
 */
package app.database.queries

import app.statement.SqlStatement

class LocationBinder(
    val latitude: Double,
    val longitude: Double,
    val text: String
) : Function1<SqlStatement, Unit> {

    override fun invoke(statement: SqlStatement) {
        statement.bindDouble(0, latitude)
        statement.bindDouble(1, longitude)
        statement.bindString(2, text)
    }
}
