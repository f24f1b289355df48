/*
 * Turns one untyped argument into an event for SearchDesiresViewModel.dispatch. The kind fixed at
 * construction picks the event: 0 wraps a Desire, 1 wraps a query String, and any other value
 * wraps a Boolean toggle.
 */
package app.events

import app.deals.DesiresEvent
import app.deals.QueryChange
import app.deals.SearchDesiresViewModel
import app.deals.ToggleChecked
import app.dating.Desire
import kotlin.jvm.internal.Lambda

class EventForwardingLambda(
    private val sink: SearchDesiresViewModel,
    private val kind: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                // The casts are to non-null types, so a null o, or an o whose type does not match
                // kind, throws ClassCastException or NullPointerException before dispatch.
                val selected = o as Desire
                sink.dispatch(DesiresEvent.DesireSelected(selected))
            }
            1 -> {
                val query = o as String
                sink.dispatch(QueryChange(query))
            }
            else -> {
                val toggled = o as Boolean
                sink.dispatch(ToggleChecked(toggled))
            }
        }
    }
}
