/*
 * Creates named threads for several different executors from one class. Each constructor sets a
 * kind, puts a naming context or a wrapped factory in owner, and puts a counter or a prefix in
 * threadId. newThread switches on kind to build and name each thread. Numbers come from
 * getAndIncrement, so threads created at the same time by one factory still get distinct numbers.
 */
package app.threading

import app.camera.ImageCaptureUseCase
import app.camerax.CameraIoExecutor
import app.util.ControlTask
import java.io.Serializable
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class NamedThreadFactory2 : ThreadFactory {

    /**
     * Each constructor sets this once, to a value from 0 to 5. newThread treats any value outside
     * 0 to 4 the same as 5.
     */
    @JvmField
    val kind: Int

    /** Naming context, wrapped factory, owner or counter, depending on [kind]. */
    @JvmField
    val owner: Any

    /** Thread counter, or the thread name prefix for [kind] 5. */
    @JvmField
    val threadId: Serializable

    /**
     * Numbering starts at 1 here and in the no-argument constructor, but at 0 in the executor and
     * use-case constructors.
     */
    constructor(newThreadContext: String) {
        kind = 4
        owner = newThreadContext
        threadId = AtomicInteger(1)
    }

    constructor() {
        kind = 3
        owner = Executors.defaultThreadFactory()
        threadId = AtomicInteger(1)
    }

    constructor(executor: CameraIoExecutor) {
        kind = 2
        owner = executor
        threadId = AtomicInteger(0)
    }

    constructor(executor: DiskTaskExecutor) {
        kind = 0
        owner = executor
        threadId = AtomicInteger(0)
    }

    /**
     * The AtomicLong comes from the caller, so every factory built on the same counter draws from
     * one shared sequence.
     */
    constructor(counter: AtomicLong) {
        kind = 5
        threadId = "awaitEvenIfOnMainThread task continuation executor"
        owner = counter
    }

    constructor(useCase: ImageCaptureUseCase) {
        kind = 1
        owner = useCase
        threadId = AtomicInteger(0)
    }

    override fun newThread(r: Runnable): Thread {
        val kind = this.kind
        val owner = this.owner
        val threadId = this.threadId
        when (kind) {
            0 -> {
                val thread = Thread(r)
                thread.name = "arch_disk_io_" + (threadId as AtomicInteger).getAndIncrement()
                return thread
            }

            1 -> return Thread(r, "CameraX-image_capture_" + (threadId as AtomicInteger).getAndIncrement())

            2 -> {
                val thread = Thread(r)
                // Locale.US keeps the number in ASCII digits whatever the device locale is.
                thread.name = String.format(
                    Locale.US,
                    "CameraX-camerax_io_%d",
                    (threadId as AtomicInteger).getAndIncrement(),
                )
                return thread
            }

            3 -> {
                val counter = threadId as AtomicInteger
                // The wrapped default factory creates the thread and gives it its other settings;
                // only the name is replaced here.
                val thread = (owner as ThreadFactory).newThread(r)
                thread.name = "PlayBillingLibrary-" + counter.getAndIncrement()
                return thread
            }

            4 -> {
                val value = (threadId as AtomicInteger).getAndIncrement()

                val threadName = "datadog-${owner as String}-thread-$value"

                val thread = Thread(r, threadName)

                // Set explicitly because Thread(r, name) otherwise inherits its priority and
                // daemon status from the thread that calls newThread.
                thread.priority = Thread.NORM_PRIORITY
                thread.isDaemon = false

                return thread
            }

            else -> {
                // The name is the prefix followed by the shared counter's current value, e.g. the
                // prefix then 7 when the counter holds 7.
                val thread = Executors.defaultThreadFactory().newThread(ControlTask(r))
                thread.name = (threadId as String) + (owner as AtomicLong).getAndIncrement()
                return thread
            }
        }
    }
}
