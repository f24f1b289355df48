/*
 * Stores every argument for AppHelpers.CardSwipeContentPlaceholder and calls it when invoked. It
 * passes the stored changed, with bit 0 set, through ChangedFlags.interleaveBits and passes
 * changedNext as is.
 */
package app.ui.actions2

import androidx.compose.runtime.Composer
import app.compose.ChangedFlags
import app.util.AppHelpers

class SectionContentWrapper(
    val keysA: Set<*>,
    val keysB: Set<*>,
    val onFirst: (Any?) -> Unit,
    val onSecond: (Any?) -> Unit,
    val onRetry: () -> Unit,
    val onToggle: (Any?) -> Unit,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val thirdFlag: Boolean,
    val changed: Int,
    val changedNext: Int,
) : (Composer, Int) -> Unit {
    /**
     * The changedValue argument is not used.
     */
    override fun invoke(composer: Composer, changedValue: Int) {
        AppHelpers.CardSwipeContentPlaceholder(keysA, keysB, onFirst, onSecond, onRetry, onToggle, firstFlag, secondFlag, thirdFlag, composer, ChangedFlags.interleaveBits(changed or 1), changedNext)
    }
}
