package app.sdk.util

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * A named timer: after [delayMs] runs [task], then every [intervalMs] when [repeat] is set.
 * [cancel] stops it (interrupting a running task when asked).
 */
internal class ConnectionHandle(
    private val name: String,
    private val delayMs: Long,
    private val intervalMs: Long,
    private val repeat: Boolean,
    private val task: Runnable
) {
    /** A one-shot timer: [handler] is told after [delayMs]. */
    constructor(name: String, delayMs: Int, handler: util.TimerEventHandler) :
        this(name, delayMs.toLong(), 0L, false, Runnable { handler.onTimeout() })

    private var executor: ScheduledExecutorService? = null
    private var future: ScheduledFuture<*>? = null

    @Synchronized
    fun start() {
        if (future != null) return
        val ex = Executors.newSingleThreadScheduledExecutor(NamedThreadFactory("ch-$name"))
        executor = ex
        future = if (repeat) {
            ex.scheduleAtFixedRate(task, delayMs, intervalMs, TimeUnit.MILLISECONDS)
        } else {
            ex.schedule(task, delayMs, TimeUnit.MILLISECONDS)
        }
    }

    /** Same as [cancel]. */
    fun stop(mayInterrupt: Boolean) = cancel(mayInterrupt)

    @Synchronized
    fun cancel(mayInterrupt: Boolean) {
        future?.cancel(mayInterrupt)
        future = null
        executor?.shutdown()
        executor = null
    }
}
