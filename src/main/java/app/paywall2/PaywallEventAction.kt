/*
 * Maps an index chosen at construction to a single event and sends that event to the
 * PremiumViewModel each time it is invoked.
 */
package app.paywall2

import app.profile.ActionKind
import app.profile.ActionObserverWrapper
import app.profile.ActionSubscriber
import app.profile.XtraLikesPaywallOpened
import app.profile.PremiumViewModel

internal class PaywallEventAction(
    private val eventSink: PremiumViewModel,
    private val eventIndex: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Any index outside 0 to 4, negatives included, sends ActionObserverWrapper.INSTANCE.
        when (eventIndex) {
            0 -> eventSink.send(ActionKind.close)
            1 -> eventSink.send(ActionKind.retry)
            2 -> eventSink.send(ActionKind.dismiss)
            3 -> eventSink.send(ActionSubscriber.INSTANCE)
            4 -> eventSink.send(XtraLikesPaywallOpened)
            else -> eventSink.send(ActionObserverWrapper.INSTANCE)
        }
    }
}
