package ui

import app.chat.main.ConnectionManager
import app.handlers.CacheEntry
import app.handlers.JobCallable
import app.handlers.ResultTransform
import sendbird.log.SendbirdLog
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** True when the app turned local caching off in its init params. */
internal fun ConnectionManager.isCacheDisabled(): Boolean = !initParams.useCaching

/**
 * The base of the local cache's data sources: runs jobs on the DAO of [D] one at a time on the
 * cache's DB thread and hands back their result, or the default when caching is off (unless
 * forced), the DB is not open, or the job throws.
 */
internal abstract class BaseDataSource<D>(context: ConnectionManager, db: CacheEntry) {
    abstract fun getSettings(): ConnectionManager

    abstract fun getDatabase(): CacheEntry

    /** The DAO the jobs run on; null while the DB is not open. */
    abstract fun getDao(): D?

    fun addDbJob(job: ResultTransform<in D>, defaultValue: Any?): Any? = addDbJobForced(defaultValue, false, job)

    fun addDbJobForced(defaultValue: Any?, forced: Boolean, job: ResultTransform<in D>): Any? {
        if (!forced && getSettings().isCacheDisabled()) return defaultValue
        if (Thread.currentThread().name == DB_THREAD) return runDbJob(job, defaultValue)
        return try {
            dbExecutor.submit(JobCallable(this, job, defaultValue, 0)).get()
        } catch (e: Exception) {
            SendbirdLog.warnException(e)
            defaultValue
        }
    }

    fun runDbJob(job: ResultTransform<*>, defaultValue: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val dao = getDao() ?: return defaultValue
        return try {
            (job as ResultTransform<D>).transform(dao) ?: defaultValue
        } catch (e: Exception) {
            SendbirdLog.warnException(e)
            defaultValue
        }
    }

    companion object {
        private const val DB_THREAD = "sb-db"

        /** One thread for every data source, so writes to the DB never interleave. */
        private val dbExecutor: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, DB_THREAD).apply { isDaemon = true } }
    }
}
