/*
 * Waits 300 ms and then sets state to true, unless it is cancelled while waiting.
 */
package app.onboarding

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class DelayedShowTrue(
    val state: MutableState<Boolean>,
) {
    suspend fun run() {
        delay(300)
        state.value = true
    }
}
