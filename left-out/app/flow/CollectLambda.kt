/*
 * Suspends the caller until latch.await() returns, and ignores the coroutine scope it is given.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope

class CollectLambda(
    val latch: MutexLatch
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        latch.await()
    }
}
