/*
 * Delivers commands to registered ActionCallback listeners, each of which owns a single-thread
 * executor, so one listener's events stay in sequence without blocking the others. dispatch first
 * runs the listeners ordered for the command's exact class one after another on a shared executor,
 * waiting for each. It then hands the command to every other registered listener in parallel. The
 * executors map is synchronized on itself for registration, removal and snapshots, while the
 * ordering lists sit in a separate map replaced per class.
 */
package app.events2

import command.Command
import app.sdk.util.NamedThreadFactory
import com.bumptech.glide.f_2
import sendbird.log.SendbirdLog
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

class EventDispatcher {

    private val executors = ConcurrentHashMap<ActionCallback, ExecutorService>()
    private val orderedListenerMap = ConcurrentHashMap<Class<*>, List<ActionCallback>>()
    private val orderedExecutor =
        Executors.newSingleThreadExecutor(NamedThreadFactory("ed-ordered-dispatcher"))

    fun setOrder(orderedListeners: List<ActionCallback>, command: Class<*>) {
        SendbirdLog.info("setOrder(command: $command, orderedListeners: ${orderedListeners.joinToString()}")
        orderedListenerMap[command] = orderedListeners
    }

    fun addListener(eventListener: ActionCallback) {
        // Lock-free fast path. The same check repeats under the lock so two concurrent calls
        // cannot create two executors for one listener.
        executors[eventListener]?.let { return }

        synchronized(executors) {
            executors[eventListener]?.let { return }
            val threadName = "el-$eventListener"
            val executor = Executors.newSingleThreadExecutor(NamedThreadFactory(threadName))
            executors[eventListener] = executor
        }
    }

    fun removeListener(eventListener: ActionCallback) {
        synchronized(executors) {
            // shutdown refuses new tasks but lets tasks already queued finish.
            executors.remove(eventListener)?.let { executor ->
                if (!executor.isShutdown) {
                    executor.shutdown()
                }
            }
        }
    }

    fun dispatch(
        command: Command,
        excludedListener: ActionCallback? = null,
        needToWait: Boolean = false,
        withOrder: Boolean = false,
        timeoutMillis: Long = TimeUnit.SECONDS.toMillis(10),
    ) {
        // The ordered lookup uses the exact runtime class, so a subclass needs its own setOrder
        // entry.
        val orderedListeners = if (withOrder) {
            orderedListenerMap[command.javaClass]
        } else {
            null
        } ?: emptyList<ActionCallback>()

        if (withOrder) {
            SendbirdLog.debug("dispatch(command: ${command.javaClass}) ordered listeners. ${orderedListeners.joinToString()}")

            for (listener in orderedListeners) {
                try {
                    // Each ordered listener's wait is bounded by timeoutMillis. Any exception,
                    // including a timeout, is only logged, and the loop moves on to the next
                    // listener.
                    val task = ListenerTask(9, listener, command
                    )
                    f_2.submitOrNull(orderedExecutor, task)
                        ?.get(timeoutMillis, TimeUnit.MILLISECONDS)
                } catch (e: Exception) {
                    SendbirdLog.debugException(e)
                }
            }
        }

        // The snapshot is taken under the lock and skips the excluded listener and, when withOrder
        // is set, the ordered listeners already served above.
        val listeners = LinkedHashMap<ActionCallback, ExecutorService>()
        synchronized(executors) {
            executors.forEach { (key, value) ->
                if (key !== excludedListener && key !in orderedListeners) {
                    listeners[key] = value
                }
            }
        }

        SendbirdLog.debug("dispatch(command: ${command.javaClass} listeners: ${listeners.keys.joinToString()}")
        // With needToWait false the count is 0 and the await below returns at once. With
        // needToWait true and three listeners in the snapshot, the count is 3.
        val latch = CountDownLatch(if (needToWait) listeners.size else 0)

        listeners.entries.forEach { entry ->
            val executor = entry.value
            // Both branches that skip a listener count down at once, so the await waits only for
            // listeners that actually received a task.
            if (f_2.isAcceptingTasks(executor)) {
                try {
                    // The listener signals completion through this callback, and the await ends
                    // when all have signalled or the timeout passes.
                    val task = Runnable { entry.key.dispatch(command) { latch.countDown() } }

                    f_2.execute(executor, task)
                } catch (e: RejectedExecutionException) {
                    latch.countDown()
                }
            } else {
                latch.countDown()
            }
        }

        try {
            // Interruption is logged and swallowed, so dispatch returns normally.
            latch.await(timeoutMillis, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            SendbirdLog.debugException(e)
        }
    }
}
