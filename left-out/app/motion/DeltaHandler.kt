package app.motion

import androidx.compose.foundation.MutatorMutex
import androidx.compose.ui.geometry.Offset

/**
 * Applies incremental deltas to drive a draggable offset state.
 *
 * Pairs a [DirectionSender] drag scope with a [MutatorMutex] to
 * ensure only one mutation is applied at a time.
 *
 * @property onDelta callback receiving each delta that is applied
 * @property deltaCallbacks scope through which deltas are dispatched
 * @property mutatorMutex mutex preventing concurrent mutations
 */
class DeltaHandler(
    val onDelta: (Offset) -> Unit,
) {

    val deltaCallbacks: DirectionSender = DirectionSender(this)
    /**
     * One mutex per handler; a new mutation cancels the running one unless the running one has
     * higher priority.
     */
    val mutatorMutex: MutatorMutex = MutatorMutex()
}
