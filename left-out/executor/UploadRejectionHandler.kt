/*
 * Handles tasks the upload executor refuses. It logs an error tagged with the upload context for
 * maintainers and telemetry, then gives the task to the back-pressure strategy.
 */
package executor

import ce.BackPressureStrategy
import wd.InternalLogger
import wd.LogLevel
import wd.LogTarget
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor

internal class UploadRejectionHandler(
    private val internalLogger: InternalLogger,
    private val backPressureStrategy: BackPressureStrategy
) : RejectedExecutionHandler {

    private val executorContext = "upload"

    override fun rejectedExecution(r: Runnable?, executor: ThreadPoolExecutor?) {
        // A null task is ignored, with neither a log entry nor a callback.
        if (r != null) {
            internalLogger.log(
                LogLevel.ERROR,
                listOf(
                    LogTarget.MAINTAINER,
                    LogTarget.TELEMETRY
                ),
                { "Upload task was rejected by the internal executor. ($r)" },
                null,
                false,
                mapOf("executor.context" to executorContext)
            )
            // Runs after logging, so the rejection is recorded even if the callback throws.
            backPressureStrategy.onRejected.invoke(r)
        }
    }
}
