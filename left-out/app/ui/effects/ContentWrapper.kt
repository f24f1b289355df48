/*
 * Holds a modifier, a string resolver, a content lambda and three flag values, then calls o_2.i
 * with them each time a composer is supplied, so the same call can be repeated.
 */
package app.ui.effects

import app.ui.compose.AppEventsUtils
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.o_2
import strings.StringResolver
import ui.Modifier2

/**
 * The stored values never change after construction, so each invoke passes o_2.i the same
 * arguments apart from the composer.
 */
class ContentWrapper(
    private val modifier: Modifier2,
    private val stringResolver: StringResolver,
    private val changed: Int,
    private val content: () -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        flags: Int,
    ) {
        // The incoming flags are ignored; the stored changedFlags go through with bit 1 set, and
        // defaultFlags unchanged.
        o_2.i(
            modifier,
            stringResolver,
            changed,
            content,
            composer,
            AppEventsUtils.updateChangedFlags(changedFlags or 1),
            defaultFlags,
        )
    }
}
