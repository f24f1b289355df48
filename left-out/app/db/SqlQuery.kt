/*
 * Holds a read query whose parameters are bound lazily. The bindString, bindLong and bindDouble
 * methods store one binder per index in bindArgs, and bind later replays them against a
 * BaseFragment. executeAndMap passes this object to database.query, wraps the returned cursor in
 * CursorValues with windowSize, maps it, and closes the cursor on both success and failure.
 * execute is unsupported and close does nothing.
 */
package app.db

import app.binding.BaseFragment
import app.query.ExecutionResult
import app.query.ResultValue
import app.sqlite.SqlDatabase
import app.sqlite.SqlPreparedStatement
import app.ui.layout.NoopEvent
import app.util.AppUtils

class SqlQuery(
    @JvmField val sql: String,
    val database: SqlDatabase,
    argCount: Int,
    val windowSize: Long?
) : SqlPreparedStatement, BaseChannelCompanion {
    
    /**
     * Pre-filled with argCount nulls so each bind method can assign by index; an index of argCount
     * or more throws IndexOutOfBoundsException.
     */
    val bindArgs = ArrayList<((BaseFragment) -> Unit)?>(argCount).apply {
        repeat(argCount) {
            add(null)
        }
    }

    override fun bind(statement: BaseFragment) {
        for (fragment in bindArgs) {
            // Every slot must be bound before this runs, otherwise the !! throws
            // NullPointerException.
            fragment!!.invoke(statement)
        }
    }

    override fun getSql(): String {
        return sql
    }

    override fun close() {}

    override fun execute(): Long {
        throw UnsupportedOperationException()
    }

    override fun <R> executeAndMap(mapper: (CursorValues) -> ExecutionResult<R>): R {
        val cursor = database.query(this)
        val result = try {
            (mapper(CursorValues(cursor, windowSize)) as ResultValue<R>).value
        } catch (throwable: Throwable) {
            // The mapper's throwable is passed in with the cursor before it is rethrown.
            AppUtils.closeWithException(cursor, throwable)
            throw throwable
        }
        AppUtils.closeWithException(cursor, null as Throwable?)
        return result
    }

    override fun bindString(i: Int, value: String?) {
        bindArgs[i] = NoopEvent(value, i, 4)
    }

    override fun bindLong(i: Int, value: Long?) {
        bindArgs[i] = NoopEvent(value, i, 3)
    }

    override fun bindDouble(i: Int, value: Double?) {
        bindArgs[i] = NoopEvent(value, i, 2)
    }

    override fun toString(): String {
        return sql
    }
}
