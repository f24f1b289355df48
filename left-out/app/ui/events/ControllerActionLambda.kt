package app.ui.events

import app.profile2.ImageUploadViewModel
import app.profile2.PriorityKind
import app.profile2.UploadAction

class ControllerActionLambda(
    val controller: ImageUploadViewModel,
    val variant: Int,
) : Function0<Unit> {
    override operator fun invoke() {
        // Variants 0, 1 and 2 have their own actions; any other value dispatches the secondary
        // priority.
        when (variant) {
            0 -> this.controller.dispatch(PriorityKind.tertiary)
            1 -> this.controller.dispatch(PriorityKind.primary)
            2 -> this.controller.dispatch(UploadAction)
            else -> this.controller.dispatch(PriorityKind.secondary)
        }
    }
}
