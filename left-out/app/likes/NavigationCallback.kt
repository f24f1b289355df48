/*
 * Turns a numeric kind, fixed at construction, into one call on the matching view model's d when
 * invoked with no arguments: share clicks, boost tier values, boost cancel or failure, and
 * notification permission answers.
 */
package app.likes

import app.profile.BoostCancelled
import app.profile.BoostFailed
import app.profile.BoostTier
import app.profile.MatchingViewModel
import app.profile.OnNotificationPermissionResponse
import app.profile.OnShareNymphClicked
import so.nymph.shared.resources.StringKeys

internal class NavigationCallback(
  private val kind: Int,
  private val callback: MatchingViewModel
) : Function0<Any> {
  /**
   * Kinds 0 and 1 send the same share event; any kind outside 0 to 10 calls nothing and returns
   * the not-interested string instead, which is why the result type is Any.
   */
  override fun invoke() =
      when (kind) {
        0, 1 -> callback.d(OnShareNymphClicked)
        2 -> callback.d(BoostTier.tierSeven)
        3 -> callback.d(BoostTier.tierSix)
        4 -> callback.d(BoostTier.tierEight)
        5 -> callback.d(BoostTier.tierFive)
        6 -> callback.d(BoostCancelled)
        7 -> callback.d(BoostFailed)
        8 -> callback.d(BoostTier.tierTen)
        9 -> callback.d(OnNotificationPermissionResponse(true))
        10 -> callback.d(OnNotificationPermissionResponse(false))
        else -> callback.sharedStringsProvider.strings().getString(StringKeys.notInterested)
      }
}
