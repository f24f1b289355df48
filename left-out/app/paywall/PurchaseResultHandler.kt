/*
 * Forwards a one-argument callback result to MainViewModel as an event chosen by kind, casting the
 * argument as that event needs.
 */
package app.paywall

import app.billing.CustomerInfo
import app.profile.MainViewModel
import app.profile.NavigationEvent
import app.profile.OnShowReviewDialog
import app.profile.OnSuccessPurchase
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

class PurchaseResultHandler(
  val events: MainViewModel,
  val kind: Int,
) : Lambda<Unit>(1), Function1<Any?, Unit> {
  override fun invoke(p1: Any?) {
    when (kind) {
      0 -> events.dispatch(
        OnSuccessPurchase(p1 as CustomerInfo),
      )

      // The argument must be a Boolean; null or any other type throws on the cast. True sends
      // ToggledOn, false sends ToggledOff.
      1 -> if (p1 as Boolean == true) {
        events.dispatch(NavigationEvent.ToggledOn)
      } else {
        events.dispatch(NavigationEvent.ToggledOff)
      }

      else -> events.dispatch(
        OnShowReviewDialog(true),
      )
    }
  }
}
