/*
 * Sends one selection action to the view model: kind 0 sends Send and any other kind sends
 * Dismiss. Both outer branches run the same inner test on kind, so kind alone decides the result.
 */
package app.feedback

import app.profile.MyLikesViewModel
import app.profile.SelectionAction

class SelectionActionEmitter(private val emitter: MyLikesViewModel, private val kind: Int) {
    operator fun invoke() {
        val dismiss = SelectionAction.Dismiss
        val confirm = SelectionAction.Send
        when (kind) {
            0 -> {
                when (kind) {
                    0 -> emitter.send(confirm)
                    else -> emitter.send(dismiss)
                }
            }

            else -> {
                when (kind) {
                    0 -> emitter.send(confirm)
                    else -> emitter.send(dismiss)
                }
            }
        }
    }
}
