package app.notify

import app.profile.CustomLocationViewModel
import app.profile.ModeKind

// Sends the yearly or the monthly mode to the view model, depending on the variant
class SelectionAction(
    private val target: CustomLocationViewModel,
    private val variant: Int
) : Function0<Unit> {
    /**
     * Only variant 0 selects yearly. Every other value, including unknown ones, selects monthly.
     */
    override fun invoke() {
        when (variant) {
            0 -> target.handleEvent(ModeKind.yearly)
            else -> target.handleEvent(ModeKind.monthly)
        }
    }
}
