/*
 * Passes each value the flow emits to collector via collectLatest. Because a SharedFlow never
 * completes, run returns only through cancellation.
 */
package app.onboarding

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest

internal class CollectLatestAction<T>(
    private val flow: SharedFlow<T>,
    private val collector: (T) -> Unit,
) {
    suspend fun run() {
        flow.collectLatest { collector(it) }
    }
}
