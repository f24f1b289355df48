/*
 * Builds the UserQueries through DriverProvider only on the first getRepository call, then returns
 * that same instance on every later call.
 */
package app.data.interest

import app.data.DatabaseDriverHolder
import app.data.DriverProvider
import app.database.queries.UserQueries

// holds the lazy query creation
class DatabaseHolder(database: DatabaseDriverHolder) {
    private val lazyRepository = lazy(DriverProvider(database, 1))

    fun getRepository(): UserQueries {
        return  lazyRepository.value

    }
}
