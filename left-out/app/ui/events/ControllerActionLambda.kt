/*
 * Wraps one view-model dispatch in a no-argument callback, so each control can hold its own
 * instance picked by variant.
 */
package app.ui.events

import app.profile.ImageUploadViewModel
import app.profile.PriorityKind
import app.profile.UploadAction

class ControllerActionLambda(
    val controller: ImageUploadViewModel,
    val variant: Int,
) : Function0<Unit> {
    override operator fun invoke() {
        // Mapping is 0 to tertiary, 1 to primary, 2 to UploadAction, and any other value to
        // secondary.
        when (variant) {
            0 -> this.controller.dispatch(PriorityKind.tertiary)
            1 -> this.controller.dispatch(PriorityKind.primary)
            2 -> this.controller.dispatch(UploadAction)
            else -> this.controller.dispatch(PriorityKind.secondary)
        }
    }
}
