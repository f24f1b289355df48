/*
 * Sends the value as a view-model event: kind 0 casts it to Desire, and any other kind casts it to
 * String. A mismatched type throws ClassCastException.
 */
package app.feedback

import app.dating.Desire
import app.profile.MyLikesViewModel
import app.profile.OnDesireSelected
import app.profile.OnSearchQueryChange

class SelectionEventEmitter(private val emitter: MyLikesViewModel, private val kind: Int) {
    operator fun invoke(value: Any) {
        when (kind) {
            0 -> emitter.send(OnDesireSelected((value as Desire)))
            else -> emitter.send(OnSearchQueryChange(value as String))
        }
    }
}
