/*
 * Renders one lazy-list item through SelectorSection, or skips it when the existing check allows.
 * onValueChange and onResetFilters are each wrapped in a MappingFunction inside their own group.
 * The wrapper is rebuilt only when the callback changes, so SelectorSection gets a stable object
 * between runs. index, filterValue and showErrorMessage pass through unchanged.
 */
package app.navigation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.compose.MappingFunction
import selector.SelectorSection

class SelectorItemLambda(
    val index: Int,
    val filterValue: Boolean,
    val onValueChange: (Int) -> Unit,
    val onResetFilters: (Int) -> Unit,
    val showErrorMessage: Boolean,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
        p0: LazyItemScope,
        p1: Composer,
        p2: Int,
    ) {
        // Skip when nothing changed and the composer allows skipping.
        if ((p2 and 0x51) == 16 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            p1.startReplaceableGroup(-1079962529)
            // changed must run before rememberedValue because the composer reads this group's
            // slots in order.
            val valueChanged = p1.changed(onValueChange)
            var rememberedValue = p1.rememberedValue()
            val empty = Composer.Empty
            // A wrapper is built and stored only on the first run or when a new callback arrives,
            // and otherwise the stored one is reused.
            if (valueChanged || rememberedValue === empty) {
                rememberedValue = MappingFunction(onValueChange, 0x19)
                p1.updateRememberedValue(rememberedValue)
            }
            val rememberMapping = rememberedValue as Function1<*, *>
            p1.endReplaceableGroup()
            p1.startReplaceableGroup(-1079962447)
            val resetChanged = p1.changed(onResetFilters)
            var rememberedReset = p1.rememberedValue()
            // The reset callback follows the same rule in its own group, so the two wrappers never
            // share a slot.
            if (resetChanged || rememberedReset === empty) {
                rememberedReset = MappingFunction(onResetFilters, 0x1a)
                p1.updateRememberedValue(rememberedReset)
            }
            val rememberFunction = rememberedReset as Function1<*, *>
            p1.endReplaceableGroup()
            // Receives the two remembered wrappers, not the raw callbacks.
            SelectorSection(
                index,
                filterValue,
                rememberMapping,
                rememberFunction,
                showErrorMessage,
                p1,
                0x0,
                0x0,
            )
        }
    }
}
