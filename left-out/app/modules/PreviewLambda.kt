/*
 * Rebuilds the call for one of three composables from the modifier, changed and defaults values it
 * captured, so a later recomposition can rerun that call.
 */
package app.modules

import app.gesture.GestureUtils
import app.ui.compose.AppEventsUtils
import app.util.AppUtils
import app.widgets.Widgets
import compose.runtime.UiComposer
import ui.unit.Modifier2

/**
 * Restart block dispatching on label: 0 to AppUtils.instance, 1 to GestureUtils.premiumScreen,
 * anything else to Widgets.content, all with the same modifier and flags.
 */
class PreviewLambda(
    val modifier: Modifier2,
    val changed: Int,
    val defaults: Int,
    val label: Int,
) : Function2<UiComposer, Int, Unit> {
    /**
     * The runtime's flags argument is never read; each branch derives its flags from the stored
     * changed value instead.
     */
    override fun invoke(composer: UiComposer, flags: Int) {
        when (label) {
            // OR-ing 1 sets bit 0 of changed before updateChangedFlags, e.g. 6 becomes 7.
            0 -> AppUtils.instance(
                modifier,
                composer,
                AppEventsUtils.updateChangedFlags(changed or 1),
                defaults
            )

            1 -> GestureUtils.premiumScreen(
                modifier,
                composer,
                AppEventsUtils.updateChangedFlags(changed or 1),
                defaults
            )

            else -> Widgets.content(
                modifier,
                composer,
                AppEventsUtils.updateChangedFlags(changed or 1),
                defaults
            )
        }
    }
}
