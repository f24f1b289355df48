/*
 * Turns a zero-argument callback into a toggle action on shared Boolean state. Kind 0 dispatches
 * ToggleDisabled and clears the state, while kind 1 and every other kind set it and dispatch
 * ToggleEnabled or ToggleEnabledAlt.
 */
package app.likes

import androidx.compose.runtime.MutableState
import app.profile.MatchingViewModel
import app.profile.ToggleDisabled
import app.profile.ToggleEnabled
import app.profile.ToggleEnabledAlt

internal class ToggleCallback(
  private val kind: Int,
  private val callback: MatchingViewModel,
  private val state: MutableState<Boolean>
) : Function0<Unit> {
  override fun invoke() {
    // Disabling dispatches before clearing state, while enabling sets state before dispatching.
    when (kind) {
      0 -> {
        callback.d(ToggleDisabled)
        state.value = false
      }
      1 -> {
        state.value = true
        callback.d(ToggleEnabled)
      }
      else -> {
        state.value = true
        callback.d(ToggleEnabledAlt)
      }
    }
  }
}
