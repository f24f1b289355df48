/*
 * Runs storage work on exactly one thread, with core and maximum size both 1. Tasks queue in
 * BackPressureBlockingQueue, and every finished task is passed to PipelineHelper.logUncaughtError.
 */
package executor

import bf.ManagedExecutor
import ce.BackPressureStrategy
import ja.PipelineHelper
import app.threading.NamedThreadFactory
import wd.InternalLogger
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class LoggingThreadPoolExecutor(
    private val internalLogger: InternalLogger,
    backpressureStrategy: BackPressureStrategy
) : ThreadPoolExecutor(
    1, 1,
    KEEP_ALIVE_MS, TimeUnit.MILLISECONDS,
    BackPressureBlockingQueue(
        internalLogger,
        backpressureStrategy
    ),
    NamedThreadFactory("storage")
), ManagedExecutor {

    companion object {

        /**
         * Five seconds, converted to 5000 ms to match the MILLISECONDS unit passed to the
         * constructor.
         */
        private val KEEP_ALIVE_MS =
            TimeUnit.SECONDS.toMillis(5)
    }

    override fun afterExecute(r: Runnable?, t: Throwable?) {
        super.afterExecute(r, t)
        PipelineHelper.logUncaughtError(r, t, internalLogger)
    }
}
