package app.motion

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches [onOffset] in [scope] with the offset this is invoked with.
 *
 * @param scope coroutine scope used to launch the job
 * @property onOffset callback invoked with the launched coroutine's scope and the offset
 */
class LaunchOffsetCollector(
    private val scope: CoroutineScope,
    private val onOffset: suspend (CoroutineScope, Offset) -> Unit,
) : Function1<Offset, Unit> {
    /**
     * Returns at once; each call starts a separate coroutine in scope.
     */
    override fun invoke(
        offset: Offset,
    ): Unit {
        scope.launch {
            // Passes the launched coroutine's scope, so work started from it is a child of this
            // job.
            onOffset(this, offset)
        }
    }
}
