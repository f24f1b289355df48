package app.motion

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.CoroutineScope

/**
 * Runs a [UserInputAction] on the drag scope of [deltaHandler] with user-input priority.
 *
 * @param deltaHandler handler for applying deltas to offset state
 * @property offset value handed to the action
 */
class UserInputSettle(
    private val deltaHandler: DeltaHandler,
    private val offset: Long,
) {
    /**
     * UserInput priority cancels a running Default mutation, but while a PreventUserInput move
     * runs this throws CancellationException without running the action.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        deltaHandler.mutatorMutex.mutateWith(
            deltaHandler.deltaCallbacks,
            MutatePriority.UserInput,
            UserInputAction(offset),
        )
    }
}
