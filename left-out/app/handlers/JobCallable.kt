package app.handlers

import java.io.Serializable
import java.util.concurrent.Callable
import ui.BaseDataSource

class JobCallable(
    dataSource: BaseDataSource, job: ResultTransform<*>, defaultValue: Serializable?, variant: Int
) : Callable<Any?> {
    val variant: Int = variant
    val dataSource: BaseDataSource = dataSource
    val job: ResultTransform<*> = job
    val defaultValue: Any? = defaultValue

    /**
     * Runs the job on the data source with defaultValue as the fallback result; both variant
     * values make the same call.
     */
    override fun call(): Any? {
        return when (variant) {
            0 -> dataSource.runDbJob(job, defaultValue)
            else -> dataSource.runDbJob(job, defaultValue)
        }

    }
}
