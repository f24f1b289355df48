/*
 * Runs upload work on a single scheduled thread. Rejected tasks go to UploadRejectionHandler.
 */
package executor

import ce.BackPressureStrategy
import ja.PipelineHelper
import app.threading.NamedThreadFactory
import wd.InternalLogger
import java.util.concurrent.ScheduledThreadPoolExecutor

class LoggingScheduledExecutor(
    private val internalLogger: InternalLogger,
    backPressureStrategy: BackPressureStrategy
) : ScheduledThreadPoolExecutor(
    1,
    NamedThreadFactory("upload"),
    UploadRejectionHandler(
        internalLogger,
        backPressureStrategy
    )
) {

    /**
     * The base hook runs first. The task and any throwable then go to PipelineHelper for logging.
     */
    override fun afterExecute(r: Runnable?, t: Throwable?) {
        super.afterExecute(r, t)
        PipelineHelper.logUncaughtError(r, t, internalLogger)
    }
}
