/*
 * Releases a MutexLatch: it sets released before unlocking the mutex, so the flag is already true
 * once the mutex is free.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope

class UnlockLambda(
    val latch: MutexLatch
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        latch.released = true
        latch.mutex.unlock()
    }
}
