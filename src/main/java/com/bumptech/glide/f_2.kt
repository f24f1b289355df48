// The chat SDK copy's small helpers, merged by R8 into one class under this package (the copy
// calls them as f_2.runInTransaction, f_2.startThread); only the ones called in the build are written here.
package com.bumptech.glide

import android.database.sqlite.SQLiteDatabase
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException

object f_2 {
    /** Runs [block] in one transaction of [db]: committed when it returns, rolled back when it throws. */
    @JvmStatic
    fun <T> runInTransaction(db: SQLiteDatabase, block: () -> T): T {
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
    fun startThread(name: String, task: Runnable): Thread = Thread(task, name).also { it.start() }

    /** Submits [task] to [executor]; null when the executor is shut down or rejects it. */
    @JvmStatic
    fun submitOrNull(executor: ExecutorService, task: Runnable): Future<*>? =
        if (!isAcceptingTasks(executor)) null else try { executor.submit(task) } catch (e: RejectedExecutionException) { null }

    /** Submits [task] to [executor]; null when the executor is shut down or rejects it. */
    @JvmStatic
    fun <T> submitOrNull(executor: ExecutorService, task: Callable<T>): Future<T>? =
        if (!isAcceptingTasks(executor)) null else try { executor.submit(task) } catch (e: RejectedExecutionException) { null }

    /** Whether [executor] still takes tasks. */
    @JvmStatic
    fun isAcceptingTasks(executor: ExecutorService): Boolean = !executor.isShutdown && !executor.isTerminated

    /** Runs [task] on [executor]; throws RejectedExecutionException when it doesn't take it. */
    @JvmStatic
    fun execute(executor: ExecutorService, task: Runnable) = executor.execute(task)

    /** Stops [executor] at once (running tasks are interrupted, queued ones dropped). */
    @JvmStatic
    fun shutdownNow(executor: ExecutorService) {
        executor.shutdownNow()
    }

    /** Submits [task] to a cancelable [executor] (tracked for cancelAll); null when it doesn't take it. */
    @JvmStatic
    internal fun <T> submitTrackedOrNull(executor: app.sdk.util.ConnectionCoordinator, task: Callable<T>): Future<T>? =
        if (!isAcceptingTasks(executor)) null else try { executor.submitTracked { task.call() } } catch (e: RejectedExecutionException) { null }

    /** Submits [task] to [executor] (which may be null); null when there is none or it doesn't take it. */
    @JvmStatic
    fun <T> submitIfPresent(executor: ExecutorService?, task: Callable<T>): Future<T>? = executor?.let { submitOrNull(it, task) }
}
