/*
 * Acts as a no-argument callback that sends one SimpleEvent to the LikeFiltersViewModel on each
 * call, with the event fixed by kind at construction.
 */
package app.events

import app.profile.LikeFiltersViewModel
import app.profile.SimpleEvent

/**
 * kind 0 sends PRIMARY; any other value sends SECONDARY.
 */
class ConstantEventForwarder(
    private val target: LikeFiltersViewModel,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> target.sendEvent(SimpleEvent.PRIMARY)
            else -> target.sendEvent(SimpleEvent.SECONDARY)
        }
    }
}
