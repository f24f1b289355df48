/*
 * Forwards a callback value to the likes view model as an event, picking the event by the index
 * given at construction.
 */
package app.ui.effects

import app.profile.CustomerInfoLoaded2
import app.profile.LikesViewModel
import app.profile.OnProfileDisliked
import app.profile.OnProfileLiked
import app.purchases.CustomerInfo2

class CustomerInfoHandler(
    private val eventSink: LikesViewModel,
    private val index: Int,
) : (Any?) -> Unit {
    fun invoke(userItemId: String) {
        if (index != 1) {
            eventSink.onEvent(OnProfileDisliked(userItemId))
            return
        }

        eventSink.onEvent(OnProfileLiked(userItemId, false))
    }

    /**
     * Index 0 casts the value to CustomerInfo2 and sends CustomerInfoLoaded2. Any other index
     * casts it to String and delegates above, where 1 sends a like and every other index sends a
     * dislike.
     */
    override fun invoke(value: Any?) {
        if (index != 0) {
            invoke(value as String)
            return
        }

        val customerInfo = value as CustomerInfo2
        eventSink.onEvent(CustomerInfoLoaded2(customerInfo))
    }
}
