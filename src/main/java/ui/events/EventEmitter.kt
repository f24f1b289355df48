package ui.events

import app.dating.Sexuality
import app.deals.BreakCheckedAction
import app.deals.OnSexualitySelected
import app.deals.SexualityViewModel
import kotlin.jvm.internal.Lambda

/** Sends a chosen [Sexuality] (kind 0) or a checkbox value (any other kind) to [sink]. */
class EventEmitter(val sink: SexualityViewModel, val kind: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // p1 is cast without a check; a Sexuality for kind 0, a Boolean otherwise.
        if (kind == 0) sink.send(OnSexualitySelected(p1 as Sexuality))
        else sink.send(BreakCheckedAction(p1 as Boolean))
    }
}
