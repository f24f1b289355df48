/*
 * Turns a single-value callback into LikeFiltersViewModel events, picking the event type from the
 * fixed kind given at construction.
 */
package app.events

import app.profile.CustomerInfoEvent
import app.profile.LikeFiltersViewModel
import app.profile.MaxDistanceChanged
import app.profile.OnAgeRangeChange
import app.purchases.CustomerInfo2
import kotlin.ranges.IntRange

class EventForwarder(
    private val target: LikeFiltersViewModel,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Kind 0 and kind 1 have their own events, and any other kind sends an age-range event; a
        // value of the wrong type throws ClassCastException.
        when (kind) {
            0 -> target.sendEvent(CustomerInfoEvent(value as CustomerInfo2))
            1 -> target.sendEvent(MaxDistanceChanged((value as Number).toInt()))
            else -> target.sendEvent(OnAgeRangeChange(value as IntRange))
        }
    }
}
