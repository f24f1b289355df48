/*
 * Suspends for 300 ms, then sets state to true. Cancellation during the delay leaves state
 * unchanged.
 */
package app.onboarding

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class DelayedSetTrue(
    val state: MutableState<Boolean>,
) {
    suspend fun run() {
        delay(300)
        state.value = true
    }
}
