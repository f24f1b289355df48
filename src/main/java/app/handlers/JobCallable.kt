/*
 * A Callable that runs the stored job on the data source along with its default value. Every
 * variant value leads to the same runDbJob call.
 */
package app.handlers

import java.util.concurrent.Callable
import ui.BaseDataSource

class JobCallable internal constructor(
    dataSource: BaseDataSource<*>, job: ResultTransform<*>, defaultValue: Any?, variant: Int
) : Callable<Any?> {
    val variant: Int = variant
    internal val dataSource: BaseDataSource<*> = dataSource
    val job: ResultTransform<*> = job
    val defaultValue: Any? = defaultValue

    override fun call(): Any? {
        return when (variant) {
            0 -> dataSource.runDbJob(job, defaultValue)
            else -> dataSource.runDbJob(job, defaultValue)
        }

    }
}
