/*
 * On dispose, cancels the job if it is still active and resets state to false. A job that has
 * already finished leaves state as it is. kind is not read.
 */
package app.onboarding

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

internal class CancelJobDisposable(
    val job: Job,
    val state: MutableState<Boolean>,
    val kind: Int,
) : DisposableEffectResult {
    override fun dispose() {
        if (job.isActive) {
            job.cancel()
            state.value = false
        }
    }
}
