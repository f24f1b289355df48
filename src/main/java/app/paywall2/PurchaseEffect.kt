/*
 * Turns one screen event into a message for the user: a boost-success toast built from the
 * resolved string, or an error toast that carries the event's error.
 */
package app.paywall2

import android.content.Context
import app.profile.ScreenModel
import app.profile.ShowBoostSuccessEvent
import app.profile.ShowSexualityError
import app.strings.StringResolver
import app.util.ToastUtils
import so.nymph.shared.resources.StringKeys

class PurchaseEffect(
    private val context: Context,
    private val stringResolver: StringResolver,
) {
    suspend operator fun invoke(event: ScreenModel?) {
        // The success case matches the singleton by equality and the error case by type; null and
        // every other event do nothing.
        when {
            event == ShowBoostSuccessEvent.INSTANCE -> {
                ToastUtils.showToast(context, stringResolver.format(StringKeys.boostSuccess))
            }
            event is ShowSexualityError -> {
                ToastUtils.showError(context, event.error)
            }
        }
    }
}
