/*
 * Stores every argument of an AppUtils.TitleSubtitleRow call and makes that call when invoked with
 * a composer. The changed argument given to invoke is not used.
 */
package app.modules

import graphics.Icon
import compose.runtime.j_2
import text.TextStyleSpec
import app.common.AppUtils
import app.ui.compose.AppEventsUtils
import ui.Modifier2
import ui.TextExtras

/**
 * All fields are fixed at construction, so every invoke repeats the identical call.
 */
class ButtonComposableWrapper(
    private val modifier1: Modifier2,
    private val modifier2: Modifier2,
    private val modifier3: Modifier2,
    private val buttonStyle: Icon,
    private val text: String,
    private val leadingIcon: TextStyleSpec,
    private val leadingIconId: Long,
    private val secondText: String,
    private val trailingIcon: TextStyleSpec,
    private val trailingIconId: Long,
    private val textStyleFlags: Int,
    private val textStyle: TextExtras,
    private val changedFlags: Int,
    private val defaultFlags: Int,
    private val stateFlags: Int
): (j_2, Int) -> Unit {
    override fun invoke(composer: j_2, changed: Int) {
        // Only changedFlags has its low bit forced on before AppEventsUtils.interleaveBits.
        // defaultFlags goes through interleaveBits unchanged, and stateFlags is passed as stored.
        AppUtils.TitleSubtitleRow(
            modifier1, 
            modifier2,
            modifier3,
            buttonStyle,
            text,
            leadingIcon, 
            leadingIconId, 
            secondText,
            trailingIcon,
            trailingIconId,
            textStyleFlags,
            textStyle,
            composer, 
            AppEventsUtils.interleaveBits(changedFlags or 1), 
            AppEventsUtils.interleaveBits(defaultFlags),
            stateFlags
        )
    }
}
