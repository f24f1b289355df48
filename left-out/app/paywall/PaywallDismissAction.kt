/*
 * Closes a paywall or dialog by dispatching a NavigationEvent to MainViewModel and clearing the
 * shared loading flag; kind chooses the event.
 */
package app.paywall

import androidx.compose.runtime.MutableState
import app.logging.Logger
import app.logging.LoggerConfig
import app.logging.Severity
import app.profile.MainViewModel
import app.profile.NavigationEvent
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

class PaywallDismissAction(
  val events: MainViewModel,
  val loading: MutableState<Boolean>,
  val kind: Int,
) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    when (kind) {
      0 -> {
        val logger = Logger.shared
        val severity = Severity.Debug
        // Only log when debug output is enabled.
        if ((logger.config as LoggerConfig).minSeverity <= severity) {
          logger.processLog(severity, "", "ProfileBoosts onDismissPaywall", null)
        }
        events.dispatch(NavigationEvent.PaywallDismissed)
        loading.value = false
      }

      1 -> {
        events.dispatch(NavigationEvent.DialogConfirmed)
        loading.value = false
      }

      else -> {
        // Here the loading flag is cleared before the dismiss event is dispatched, whereas kinds 0
        // and 1 dispatch first.
        loading.value = false
        events.dispatch(NavigationEvent.DialogDismissed)
      }
    }
  }
}
