/*
 * Suspends while it collects the view model's outcome events, until the flow ends or the caller's
 * coroutine is cancelled, and turns each event into a list update or a toast.
 */
package app.ui.events

import android.content.Context
import app.profile.ImageListError
import app.profile.ImageUploadViewModel
import app.profile.OnImageListChange
import app.profile.ReviewAccepted
import app.profile.ReviewOutcome
import kotlinx.coroutines.flow.collectLatest
import so.nymph.shared.resources.StringKeys
import strings.StringResolver
import toasts.ToastUtils

suspend fun ViewModelEventCollector(
    controller: ImageUploadViewModel,
    part: (List<Any?>) -> Unit,
    context: Context,
    strings: StringResolver
) {
    // collectLatest cancels a handler still running when a newer event arrives, and any outcome
    // not matched below is ignored.
    controller.events.collectLatest { nc: ReviewOutcome ->
        when (nc) {
            is OnImageListChange -> {
                part(nc.images)
            }
            is ImageListError -> ToastUtils.showError(context, (nc as ImageListError).throwable)
            ReviewAccepted ->
                ToastUtils.showMessage(
                    context,
                    strings.getString(StringKeys.minImageSizeMessage)
                )
        }
    }
}
