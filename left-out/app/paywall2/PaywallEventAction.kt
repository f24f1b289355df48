package app.paywall2

import app.profile2.ActionKind
import app.premium.ActionObserverWrapper
import app.premium.ActionRecorder
import app.premium.ActionSubscriber
import app.profile2.PremiumViewModel

/**
 * eventIndex values 0 to 4 map to fixed events. Any other value, negatives included, sends
 * ActionObserverWrapper.
 */
class PaywallEventAction(
    private val eventSink: PremiumViewModel,
    private val eventIndex: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (eventIndex) {
            0 -> eventSink.send(ActionKind.close)
            1 -> eventSink.send(ActionKind.retry)
            2 -> eventSink.send(ActionKind.dismiss)
            3 -> eventSink.send(ActionSubscriber)
            4 -> eventSink.send(ActionRecorder)
            else -> eventSink.send(ActionObserverWrapper)
        }
    }
}
