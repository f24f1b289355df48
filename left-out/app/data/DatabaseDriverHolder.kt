/*
 * Builds the database and its user queries lazily on the first getDriver call, and hands back the
 * same queries on every later call.
 */
package app.data

import app.database.queries.AppDatabase
import app.database.queries.ContextHolder
import app.database.queries.UserQueries

internal class DatabaseDriverHolder(
    databaseDriverFactory: ContextHolder,
) {

    private val database = lazy {
        AppDatabase(databaseDriverFactory.toDriver())
    }

    private val queries = lazy {
        database.value.userQueries
    }

    fun getDriver(): UserQueries {
        return queries.value
    }
}
