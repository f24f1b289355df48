/*
 * Routes purchase events to UI effects. A back event pops the navigator, an error-state event
 * shows a toast built from the event's throwable, and the error-and-back event toasts first and
 * then pops. The retry and success events only write true into one of the two caller-owned boolean
 * states; nothing here writes false or null to them.
 */
package app.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import app.profile.GenericErrorEvent
import app.profile.NavigateBackEvent
import app.profile.PurchaseAction
import app.profile.PurchaseRetry
import app.profile.PurchaseSuccess
import app.profile.ShowErrorAndGoBack
import app.profile.ShowErrorState
import app.toast.ToastUtils
import screens.Navigator

// Dispatches each PurchaseAction event to navigation, toasts or state changes.
class ActionEventHandler(
    private val navigator: Navigator,
    private val context: Context,
    private val successState: MutableState<Boolean?>,
    private val errorState: MutableState<Boolean?>
) {
    suspend operator fun invoke(event: PurchaseAction) {
        when (event) {
            is NavigateBackEvent -> {
                navigator.pop()
            }
            is ShowErrorState -> {
                ToastUtils.showToast(context, event.throwable)
            }
            is ShowErrorAndGoBack -> {
                ToastUtils.showToast(context, event.throwable)
                navigator.pop()
            }
            is PurchaseRetry -> {
                successState.value = true
            }
            is PurchaseSuccess -> {
                errorState.value = true
            }
            // Matched by equality, not by type, so this event carries no throwable and gets the
            // generic error toast instead.
            GenericErrorEvent -> {
                ToastUtils.showGenericError(context)
            }
        }
    }
}
