/*
 * Wraps the default thread factory so each thread it makes is named prefix-N, with N counting from
 * 0 for each factory instance.
 */
package app.sdk.util

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Named [ThreadFactory] that appends an incrementing counter to [namePrefix].
 */
internal class NamedThreadFactory(private val namePrefix: String) : ThreadFactory {
    private val delegate = Executors.defaultThreadFactory()
    private val threadCount = AtomicInteger(0)

    override fun newThread(r: Runnable): Thread {
        val thread = delegate.newThread(r)
        // getAndIncrement gives each thread a distinct number even under concurrent calls, e.g.
        // vc-0 and then vc-1.
        thread.name = "$namePrefix-${threadCount.getAndIncrement()}"
        return thread
    }
}
