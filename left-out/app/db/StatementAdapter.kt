/*
 * Adapts a DbStatement to the same binding interface as SqlQuery, but forwards each bind call at
 * once instead of storing it. Only execution without a result set works: execute returns the
 * statement's Long result, and executeAndMap throws.
 */
package app.db

import app.query.ExecutionResult
import app.sqlite.DbStatement

class StatementAdapter(val statement: DbStatement) : BaseChannelCompanion {
    override fun close() {
        statement.close()
    }

    override fun execute(): Long {
        return statement.execute()
    }

    override fun <R> executeAndMap(mapper: (CursorValues) -> ExecutionResult<R>): R {
        throw UnsupportedOperationException()
    }

    // Statement parameters are 1-based, so each index is shifted by one.
    override fun bindString(i: Int, value: String?) {
        // A null value is bound as SQL NULL instead, so bindString(2, null) calls bindNull(3).
        if (value == null) {
            statement.bindNull(i + 1)
        } else {
            statement.bindString(i + 1, value)
        }
    }

    override fun bindLong(i: Int, value: Long?) {
        if (value == null) {
            statement.bindNull(i + 1)
        } else {
            statement.bindLong(i + 1, value)
        }
    }

    override fun bindDouble(i: Int, value: Double?) {
        if (value == null) {
            statement.bindNull(i + 1)
        } else {
            statement.bindDouble(i + 1, value)
        }
    }
}
