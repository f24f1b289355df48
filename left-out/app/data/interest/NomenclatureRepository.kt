/*
 * Holds a UserQueries whose driver is built with version 3 on the first read of queries and is
 * reused after that.
 */
package app.data.interest

import app.data.DatabaseDriverHolder
import app.data.DriverProvider
import app.database.queries.UserQueries

class NomenclatureRepository(
    database: DatabaseDriverHolder
){
    private val queriesLazy: Lazy<UserQueries> = lazy {
        val driver = DriverProvider(database, version = 3).createDriver()
        UserQueries(driver)
    }
    val queries: UserQueries
        get() = queriesLazy.value
}
