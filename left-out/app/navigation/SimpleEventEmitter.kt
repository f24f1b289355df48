/*
 * Turns a callback value into a DatingCompositionsViewModel event, with the constructor's
 * eventType picking the event.
 */
package app.navigation

import app.profile.DatingCompositionsViewModel
import app.profile.OnAdvancedFilterToggled
import app.profile.OnUserDismissed
import app.dating.DatingComposition

class SimpleEventEmitter(
    private val sink: DatingCompositionsViewModel,
    private val eventType: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // Code 0 expects a DatingComposition and sends OnUserDismissed. Every other code expects a
        // Boolean and sends OnAdvancedFilterToggled. A value of the wrong type throws
        // ClassCastException.
        when (eventType) {
            0 -> {
                val composition = value as DatingComposition
                sink.onEvent(
                    OnUserDismissed(composition)
                )
            }
            else -> {
                val booleanValue = value as Boolean
                sink.onEvent(
                    OnAdvancedFilterToggled(booleanValue)
                )
            }
        }
    }
}
