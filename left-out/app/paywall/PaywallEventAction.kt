/*
 * Maps a fixed kind to one click event and sends it to MainViewModel each time it is invoked.
 */
package app.paywall

import app.profile.BoostIconClick
import app.profile.MainViewModel
import app.profile.NavigateToSettings
import app.profile.NavigationEvent
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

class PaywallEventAction(
  val events: MainViewModel,
  val kind: Int,
) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    val model = events
    when (kind) {
      0 -> model.dispatch(NavigationEvent.BackClicked)
      1 -> model.dispatch(NavigationEvent.ContinueClicked)
      2 -> model.dispatch(NavigationEvent.CloseClicked)
      3 -> model.dispatch(NavigationEvent.RetryClicked)
      // Kinds 4 and 5 send the same event type and differ only in the source string; any kind
      // outside 0 to 5 opens settings with false.
      4 -> model.dispatch(BoostIconClick("home_screen"))
      5 -> model.dispatch(BoostIconClick("deep_link"))
      else -> model.dispatch(NavigateToSettings(false))
    }
  }
}
