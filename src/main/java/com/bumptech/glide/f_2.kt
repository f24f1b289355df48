// The chat SDK copy's small helpers, merged by R8 into one class under this package (the copy
// calls them as f_2.p0, f_2.m0); only the ones called in the build are written here.
package com.bumptech.glide

import android.database.sqlite.SQLiteDatabase
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException

object f_2 {
    /** Runs [block] in one transaction of [db]: committed when it returns, rolled back when it throws. */
    @JvmStatic
    fun <T> p0(db: SQLiteDatabase, block: () -> T): T {
        db.beginTransaction()
        try {
            val result = block()
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    /** Starts [task] on a new thread named [name]. */
    @JvmStatic
    fun m0(name: String, task: Runnable): Thread = Thread(task, name).also { it.start() }

    /** Submits [task] to [executor]; null when the executor is shut down or rejects it. */
    @JvmStatic
    fun j0(executor: ExecutorService, task: Runnable): Future<*>? =
        if (!T(executor)) null else try { executor.submit(task) } catch (e: RejectedExecutionException) { null }

    /** Submits [task] to [executor]; null when the executor is shut down or rejects it. */
    @JvmStatic
    fun <T> j0(executor: ExecutorService, task: Callable<T>): Future<T>? =
        if (!T(executor)) null else try { executor.submit(task) } catch (e: RejectedExecutionException) { null }

    /** Whether [executor] still takes tasks. */
    @JvmStatic
    fun T(executor: ExecutorService): Boolean = !executor.isShutdown && !executor.isTerminated

    /** Runs [task] on [executor]; throws RejectedExecutionException when it doesn't take it. */
    @JvmStatic
    fun C(executor: ExecutorService, task: Runnable) = executor.execute(task)

    /** Stops [executor] at once (running tasks are interrupted, queued ones dropped). */
    @JvmStatic
    fun g0(executor: ExecutorService) {
        executor.shutdownNow()
    }

    /** Submits [task] to a cancelable [executor] (tracked for cancelAll); null when it doesn't take it. */
    @JvmStatic
    internal fun <T> k0(executor: app.sdk.util.ConnectionCoordinator, task: Callable<T>): Future<T>? =
        if (!T(executor)) null else try { executor.submitTracked { task.call() } } catch (e: RejectedExecutionException) { null }

    /** Submits [task] to [executor] (which may be null); null when there is none or it doesn't take it. */
    @JvmStatic
    fun <T> l0(executor: ExecutorService?, task: Callable<T>): Future<T>? = executor?.let { j0(it, task) }
}
