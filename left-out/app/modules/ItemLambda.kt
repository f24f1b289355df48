/*
 * Stores the arguments of one LabeledButton call so the composer can replay it as a two-argument
 * function. Every captured field is forwarded unchanged except the changed word.
 */
package app.modules

import app.ui.compose.AppEventsUtils
import app.util4.AppHelpers
import compose.runtime.UiComposer
import painter.ImageSource
import text.TextAppearance
import ui.unit.Modifier2

/**
 * Restart block replaying LabeledButton with the captured arguments. The flags argument is
 * ignored, and changed gets bit 1 ORed in.
 */
class ItemLambda(
    val element: Modifier2,
    val image: ImageSource,
    val tint: Long,
    val label: String,
    val textAppearance: TextAppearance,
    val labelColor: Long,
    val enabled: Boolean,
    val highlighted: Boolean,
    val onClick: Function0<Unit>,
    val changed: Int,
    val defaults: Int,
) : Function2<UiComposer, Int, Unit> {
    /**
     * The composer passed in here receives the replayed call, not one captured earlier.
     */
    override fun invoke(composer: UiComposer, flags: Int) {
        // For example, a captured changed of 4 reaches updateChangedFlags as 5. The defaults value
        // is forwarded as captured.
        AppHelpers.LabeledButton(
            element,
            image,
            tint,
            label,
            textAppearance,
            labelColor,
            enabled,
            highlighted,
            onClick,
            composer,
            AppEventsUtils.updateChangedFlags(changed or 1),
            defaults
        )
    }
}
