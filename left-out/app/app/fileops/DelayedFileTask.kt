/*
 * Deletes one file through FileMover by handing TaskDispatcher kind 1 to RetryCalls.retryWithDelay
 * with a 500 ms delay. A null file is instead reported as a maintainer warning, and nothing is
 * deleted.
 */
package app.fileops

import java.io.File
import java.util.concurrent.TimeUnit
import logging.InternalLogger
import logging.LogLevel
import logging.LogTarget
import logsupport.LogCalls
import messages.PathMessages
import retry.RetryCalls
import storage.FileMover

class DelayedFileTask(
    val file: File?,
    val fileMover: FileMover,
    val internalLogger: InternalLogger
) : Runnable {

    companion object {
        val DELAY_NANOS = TimeUnit.MILLISECONDS.toNanos(500L)
    }

    override fun run() {
        if (file == null) {
            LogCalls.logToTarget(
                internalLogger,
                LogLevel.WARN,
                LogTarget.MAINTAINER,
                PathMessages.MISSING_FILE,
                null,
                false,
                56
            )
        } else {
            // Kind 1 reads file and fileMover back from this task and returns the result of
            // fileMover.delete(file) to the retry helper.
            val task = TaskDispatcher(this, 1)
            RetryCalls.retryWithDelay(
                DELAY_NANOS,
                internalLogger,
                task
            )
        }
    }
}
