/*
 * Moves every entry of srcDir into destDir by handing TaskDispatcher kind 0 to
 * RetryCalls.retryWithDelay with a 500 ms value. Null paths are checked first, source before
 * destination, so when both are null only the missing source is logged. The actual directory
 * checks and moves happen inside the dispatcher.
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

class FileMoveTask(
    val srcDir: File?,
    val destDir: File?,
    val fileMover: FileMover,
    val internalLogger: InternalLogger
) : Runnable {

    companion object {
        val TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(500L)
    }

    override fun run() {
        if (srcDir == null) {
            LogCalls.logToTarget(
                internalLogger,
                LogLevel.WARN,
                LogTarget.MAINTAINER,
                PathMessages.MISSING_SOURCE,
                null,
                false,
                56
            )
        } else if (destDir == null) {
            LogCalls.logToTarget(
                internalLogger,
                LogLevel.WARN,
                LogTarget.MAINTAINER,
                PathMessages.MISSING_DESTINATION,
                null,
                false,
                56
            )
        } else {
            // Reaching this branch guarantees that both paths are non-null, which the !!
            // assertions in kind 0 rely on.
            val task = TaskDispatcher(this, 0)
            RetryCalls.retryWithDelay(
                TIMEOUT_NANOS,
                internalLogger,
                task
            )
        }
    }
}
