package app.feedback

import app.profile2.MyLikesViewModel
import app.profile2.SelectionAction

class SelectionActionEmitter(private val emitter: MyLikesViewModel, private val kind: Int) {
    operator fun invoke() {
        val dismiss = SelectionAction.Dismiss
        val confirm = SelectionAction.Confirm
        // Both branches check kind the same way, so kind 0 always dispatches Confirm and any other
        // kind dispatches Dismiss.
        when (kind) {
            0 -> {
                when (kind) {
                    0 -> emitter.dispatch(confirm)
                    else -> emitter.dispatch(dismiss)
                }
            }

            else -> {
                when (kind) {
                    0 -> emitter.dispatch(confirm)
                    else -> emitter.dispatch(dismiss)
                }
            }
        }
    }
}
