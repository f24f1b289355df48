/*
 * Waits 300 milliseconds, then calls callback.a() once.
 */
package app.onboarding

import kotlinx.coroutines.delay
import x1.n_2

class DelayedAction(private val callback: n_2) {

    suspend fun run() {
        delay(300)
        callback.a()
    }
}
