/*
 * Maps a numeric kind to a purchase-start reaction on one shared Boolean state, for some kinds
 * writing a debug line first. The callback never reads the state, and the caller that owns the
 * MutableState observes it.
 */
package app.likes

import androidx.compose.runtime.MutableState
import co.touchlab.kermit.Severity
import app.logging.DefaultLogger

internal class PurchaseStartedCallback(private val kind: Int, private val state: MutableState<Boolean>) : Function0<Unit> {
  /**
   * Each call writes the state exactly once, so repeating a call with the same kind leaves the
   * value unchanged.
   */
  override fun invoke() {
      // Only kinds 0 and 4 clear the state. Every other kind, unknown ones included, sets it to
      // true.
      when (kind) {
        0 -> {
          state.value = false
        }
        1 -> {
          // Kinds 1 to 3 differ from 5 to 7 only in this debug log.
          if (DefaultLogger.config.minSeverity <= Severity.Debug) {
            DefaultLogger.log(Severity.Debug, "", "XtraLikes onPurchaseStarted", null)
          }
          state.value = true
        }
        2 -> {
          if (DefaultLogger.config.minSeverity <= Severity.Debug) {
            DefaultLogger.log(Severity.Debug, "", "NymphXSubscription onPurchaseStarted", null)
          }
          state.value = true
        }
        3 -> {
          if (DefaultLogger.config.minSeverity <= Severity.Debug) {
            DefaultLogger.log(Severity.Debug, "", "ProfileBoosts onPurchaseStarted", null)
          }
          state.value = true
        }
        4 -> {
          state.value = false
        }
        5 -> {
          state.value = true
        }
        6 -> {
          state.value = true
        }
        7 -> {
          state.value = true
        }
        else -> {
          state.value = true
        }
      }
  }
}
