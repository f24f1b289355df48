package app.chat

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MutationGuard {

    private val currentRequest = AtomicReference<UpsertResult?>(null)
    private val mutex = Mutex()

    /** Run a mutation [block] with the default priority.
     *
     * If the priority is lower than the current priority an [CancellationException] is thrown.
     *
     * If the priority is higher or equal to the currently running mutation the running mutation is
     * cancelled and this mutation has to wait until the running mutation has finished.
     */
    suspend fun runMutation(block: suspend () -> Any?) = coroutineScope {
        // The request carries this scope's Job, so a later mutation that takes over can cancel
        // this whole scope, including any block still waiting for the lock.
        val request = UpsertResult(DatingCompositionsState.Default, coroutineContext[Job]!!)

        while (true) {
            val lastRequest = currentRequest.get()
            // Equal priority also takes over, so with the default priority every new call
            // displaces the one before it.
            if (lastRequest == null || request.priority >= lastRequest.priority) {
                // Only the caller whose compareAndSet succeeds cancels the previous job, so a
                // request is never cancelled twice by competing callers.
                if (currentRequest.compareAndSet(lastRequest, request)) {
                    lastRequest?.job?.cancel(MutationInterruptedException(0, 0))
                    break
                } else if (currentRequest.get() == lastRequest) {
                    continue
                }
            } else {
                throw CancellationException("Current mutation had a higher priority")
            }
        }

        // The lock makes this block wait until the cancelled mutation has left its own block, so
        // two blocks never overlap.
        mutex.withLock {
            try {
                block()
            } finally {
                // The slot is cleared only if it still holds this request; a newer request that
                // took over stays in place.
                while (!currentRequest.compareAndSet(request, null)) {
                    if (currentRequest.get() == request) {
                        continue
                    } else {
                        break
                    }
                }
            }
        }
    }
}
