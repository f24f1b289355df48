package app.motion

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope

/**
 * Passes the value of [velocityState] to [onOffset] as a [Velocity].
 *
 * @property onOffset callback invoked with the scope and the velocity
 * @property velocityState state whose x and y become the velocity
 */
class FlingOffsetCollector(
    private val onOffset: suspend (CoroutineScope, Velocity) -> Unit,
    private val velocityState: MutableState<Offset>,
) {
    /**
     * Reads velocityState when invoked, not when constructed, and runs onOffset in the caller's
     * coroutine rather than launching one.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val velocity = Velocity(velocityState.value.x, velocityState.value.y)
        onOffset(scope, velocity)
    }
}
