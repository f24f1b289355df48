/*
 * A restart block for two composables that take the same eleven values. When invoked, it calls
 * FrameRenderer.render if label is 0 and UiComposablesKt.render otherwise. It passes along the
 * captured values, the composer, both changed masks and defaults, in that order.
 */
package app.modules

import app.birthday.FrameStyle
import app.compose.MessageCollection
import app.compose.SearchEvent
import app.eventbus.EventBus
import app.ui.compose.AppEventsUtils
import app.ui.compose.FrameRenderer
import app.ui.compose.UiComposablesKt
import app.ui.layout.UiFlowOwner
import compose.runtime.UiComposer
import content.ComposeFunction3
import so.nymph.shared.resources.ColorPalette
import ui.unit.Modifier2

class ScreenContentLambda(
    val title: Modifier2,
    val subtitle: Function0<Unit>,
    val modifier: ComposeFunction3,
    val startDelayMs: Long,
    val loop: Boolean,
    val timeSource: EventBus,
    val titleMaxLines: MessageCollection,
    val subtitleMaxLines: ColorPalette,
    val frameStyle: FrameStyle,
    val searchEvent: SearchEvent,
    val flowOwner: UiFlowOwner,
    val changed: Int,
    val changed1: Int,
    val defaults: Int,
    val label: Int
) : Function2<UiComposer, Int, Unit> {
    override fun invoke(composer: UiComposer, flags: Int) {
        // Both masks are the ones captured when the block was created, not values supplied by this
        // call.
        val changedValue = changed
        val changedValue1 = changed1
        when (label) {
            // The first mask has its lowest bit set before updateChangedFlags; the second mask is
            // passed through as stored. For example, a changed value of 0x10 is passed as
            // updateChangedFlags(0x11).
            0 -> FrameRenderer.render(
                title,
                subtitle,
                modifier,
                startDelayMs,
                loop,
                timeSource,
                titleMaxLines,
                subtitleMaxLines,
                frameStyle,
                searchEvent,
                flowOwner,
                composer,
                AppEventsUtils.updateChangedFlags(changedValue or 1),
                AppEventsUtils.updateChangedFlags(changedValue1),
                defaults
            )

            else -> UiComposablesKt.render(
                title,
                subtitle,
                modifier,
                startDelayMs,
                loop,
                timeSource,
                titleMaxLines,
                subtitleMaxLines,
                frameStyle,
                searchEvent,
                flowOwner,
                composer,
                AppEventsUtils.updateChangedFlags(changedValue or 1),
                AppEventsUtils.updateChangedFlags(changedValue1),
                defaults
            )
        }
    }
}
