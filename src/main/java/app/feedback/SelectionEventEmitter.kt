package app.feedback

import app.dating.Desire
import app.profile2.MyLikesViewModel
import app.profile2.OnDesireSelected
import app.profile2.OnSearchQueryChange

class SelectionEventEmitter(private val emitter: MyLikesViewModel, private val kind: Int) {
    /**
     * When kind is 0, value must be a Desire; otherwise it must be a String. Any other type throws
     * ClassCastException.
     */
    operator fun invoke(value: Any) {
        when (kind) {
            0 -> emitter.send(OnDesireSelected((value as Desire)))
            else -> emitter.send(OnSearchQueryChange(value as String))
        }
    }
}
