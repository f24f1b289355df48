/*
 * Routes one argument to the matching view model's d by a numeric kind: kinds 1 and 2 treat it as
 * a partner id, and every other kind treats it as customer info.
 */
package app.likes

import app.profile.CustomerInfoLoaded3
import app.profile.MatchingViewModel
import app.profile.ReportWithReason
import app.profile.ViewPartnerClick
import app.purchases.CustomerInfo2

internal class PartnerCallback(private val kind: Int,private val callback: MatchingViewModel,) : Function1<Any?, Unit> {
  /**
   * The argument is cast unchecked, so a value of the wrong type for the kind throws
   * ClassCastException.
   */
  override fun invoke(value: Any?) =
      when (kind) {
        0 -> onCustomerInfo(value as CustomerInfo2)
        1 -> invoke(value as String)
        2 -> invoke(value as String)
        else -> onCustomerInfo(value as CustomerInfo2)
      }
  /**
   * Kind 1 sends a view click; kind 2 reaches the report event.
   */
  operator fun invoke(partnerId: String) = when (kind) {
    1 -> callback.d(ViewPartnerClick(partnerId))
    else -> callback.d(ReportWithReason(partnerId))
  }
  fun onCustomerInfo(customerInfo: CustomerInfo2) = when (kind) {
    // Only kind 0 passes false as the flag; any other kind reaching here passes true.
    0 -> callback.d(CustomerInfoLoaded3(customerInfo, false))
    else -> callback.d(CustomerInfoLoaded3(customerInfo, true))
  }
}
