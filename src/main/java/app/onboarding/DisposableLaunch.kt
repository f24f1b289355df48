/*
 * Has the shape of a DisposableEffect body. It launches a coroutine in scope that sets state to
 * true after 300 ms. It returns a result whose dispose cancels that coroutine and resets state to
 * false, but only while the coroutine is still running.
 */
package app.onboarding

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DisposableLaunch(
    private val scope: CoroutineScope,
    private val state: MutableState<Boolean>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        val job = scope.launch { DelayedShowTrue(state).run() }
        return CancelJobDisposable(job, state, 0)
    }
}
