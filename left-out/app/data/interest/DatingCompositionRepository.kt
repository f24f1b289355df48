/*
 * Reads every DatingComposition row through a UserQueries object that is built on first use,
 * turning each row's three string columns into a DatingComposition in column order.
 */
package app.data.interest

import app.data.DatabaseDriverHolder
import app.data.DriverProvider
import app.database.queries.UserQueries
import app.dating.DatingComposition
import d9.QueryExecutor

class DatingCompositionRepository(
    database: DatabaseDriverHolder
) {
    /**
     * Queries, created on first use.
     */
    private val queriesLazy: Lazy<UserQueries> = lazy {
        // The driver is created only when queries is first read, so building the repository opens
        // nothing, and later reads reuse the same UserQueries.
        val driver = DriverProvider(database, version = 2).createDriver()
        UserQueries(driver)
    }
    val queries: UserQueries
        get() = queriesLazy.value

    fun getDatingCompositions(): List<DatingComposition> {
        val mapper: (String, String, String) -> DatingComposition = ::DatingComposition
        // Each column is forced non-null with !!, so a NULL in any of the three columns throws
        // while the list is being built.
        return QueryExecutor.query(
            -170189367,
            arrayOf("DatingComposition"),
            queries.driver,
            "selectAllDatingComposition",
            "SELECT DatingComposition.*\nFROM DatingComposition"
        ) { cursor -> mapper(cursor.getString(0)!!, cursor.getString(1)!!, cursor.getString(2)!!) }.executeAsList()
    }
}
