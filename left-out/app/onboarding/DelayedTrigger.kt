/*
 * Suspends 300 milliseconds, then invokes callback.a(); cancellation during the wait skips it.
 */
package app.onboarding

import kotlinx.coroutines.delay
import x1.n_2

class DelayedTrigger(private val callback: n_2) {

    suspend fun run() {
        delay(300)
        callback.a()
    }
}
