package app.sdk.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * A single-thread executor that remembers the tasks it was given, so all that are still queued or
 * running can be cancelled at once ([cancelAll]); a task leaves [futures] when it has run.
 */
internal class ConnectionCoordinator(name: String) : ExecutorService by Executors.newSingleThreadExecutor(NamedThreadFactory(name)) {
    val futures: MutableSet<Future<*>> = java.util.Collections.synchronizedSet(LinkedHashSet())

    fun <T> submitTracked(task: () -> T): Future<T> {
        val holder = arrayOfNulls<Future<*>>(1)
        val future = submit<T> {
            try {
                task()
            } finally {
                synchronized(futures) { futures.remove(holder[0]) }
            }
        }
        holder[0] = future
        synchronized(futures) { if (!future.isDone) futures.add(future) }
        return future
    }

    fun cancelAll(mayInterrupt: Boolean) {
        val running = synchronized(futures) { futures.toList().also { futures.clear() } }
        running.forEach { it.cancel(mayInterrupt) }
    }
}
