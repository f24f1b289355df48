/*
 * Turns UI callbacks into view-model messages. Mode 0 sends the chosen DatingIntention as
 * OnDatingIntentionSelected, and any other mode sends a Boolean as BreakCheckedState.
 */
package app.feedback

import app.dating.DatingIntention
import app.deals.BreakCheckedState
import app.deals.DatingIntentionsViewModel
import app.deals.OnDatingIntentionSelected

internal class SignalForwarder(
    private val sink: DatingIntentionsViewModel,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                // An argument of the wrong type throws ClassCastException.
                val intention = arg as DatingIntention
                sink.send(OnDatingIntentionSelected(intention))
            }
            else -> {
                val checked = arg as Boolean
                sink.send(BreakCheckedState(checked))
            }
        }
    }
}
