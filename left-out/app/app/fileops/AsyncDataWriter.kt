/*
 * Writes elements asynchronously. Each write wraps this writer and the element in an
 * IndexedRunnable and submits it to the worker executor through ExecutorCalls.submitSafe, under
 * the label "Data writing".
 */
package app.fileops

import concurrency.ExecutorCalls
import executors.WorkerExecutor
import java.util.concurrent.ExecutorService
import logging.InternalLogger
import persistence.PersistingDataWriter
import runnables.IndexedRunnable
import writers.DataWriter

class AsyncDataWriter(
    delegateWriter: PersistingDataWriter,
    executorService: WorkerExecutor,
    val internalLogger: InternalLogger
) : DataWriter {

    val delegateWriter: DataWriter = delegateWriter
    val executorService: ExecutorService = executorService

    override fun write(element: Any) {
        val task = IndexedRunnable(14, this, element)
        ExecutorCalls.submitSafe(executorService, "Data writing", internalLogger, task)
    }
}
