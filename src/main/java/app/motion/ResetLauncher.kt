package app.motion

import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches [onOffset] in [scope] with a zero velocity.
 *
 * @param scope coroutine scope used to launch the job
 * @property onOffset callback invoked with the launched coroutine's scope and [Velocity.Zero]
 */
class ResetLauncher(
    private val scope: CoroutineScope,
    private val onOffset: suspend (CoroutineScope, Velocity) -> Unit,
) : Function0<Unit> {
    /**
     * Each call launches a new coroutine in scope and returns at once; the handler always receives
     * a zero velocity.
     */
    override operator fun invoke() {
        scope.launch {
            onOffset(this, Velocity.Zero)
        }
    }
}
