/*
 * Renders one lazy-list item through d_2.a, or skips it when the existing check allows. The
 * constructor fixes enabled, showConfirmation and seven action callbacks. Each callback goes
 * through its own replaceable group, where a changed callback or an empty slot leads to a
 * storeAction call, and otherwise the slot's value from the last run is reused. The seven groups
 * must keep their order and distinct keys so that each callback reads its own slot, and every
 * start must be matched by an end.
 */
package app.navigation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.bumptech.glide.d_2
import outlines.LambdaOutlines

class ToggleItemLambda(
    val enabled: Boolean,
    val showConfirmation: Boolean,
    val onFirstAction: () -> Unit,
    val onSecondAction: () -> Unit,
    val onThirdAction: () -> Unit,
    val onFourthAction: () -> Unit,
    val onFifthAction: () -> Unit,
    val onSixthAction: () -> Unit,
    val onSeventhAction: () -> Unit,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
        p0: LazyItemScope,
        p1: Composer,
        p2: Int,
    ) {
        // Skip when nothing changed and the composer allows skipping.
        if ((p2 and 0x51) == 16 && p1.skipping) {
            // Leaves the previous composition's output in place without reading any slot in this
            // group.
            p1.skipToGroupEnd()
        } else {
            // Each of the seven callbacks has its own group key, which keeps its remembered value
            // separate from the others.
            p1.startReplaceableGroup(-1079961094)
            // changed records onFirstAction for the next run's comparison and must come before
            // rememberedValue, because the composer reads slots in sequence.
            val firstChanged = p1.changed(onFirstAction)
            val firstRemembered = p1.rememberedValue()
            // Composer.Empty marks a slot never written, as on the first composition, which forces
            // the storeAction path.
            val empty = Composer.Empty
            val rememberFunction = (
                if (firstChanged || firstRemembered === empty) {
                    // The storeAction result, which is given the composer, is used only when
                    // needed. Otherwise d_2.a keeps getting the object stored on the last run.
                    LambdaOutlines.storeAction(onFirstAction, 0x9, p1)
                } else {
                    firstRemembered
                }
                ) as Function0<*>
            // Closing each group before opening the next keeps every callback's slot aligned
            // across runs.
            p1.endReplaceableGroup()
            // The next six groups repeat these steps for onSecondAction through onSeventhAction,
            // each with its own key and its own storeAction argument.
            p1.startReplaceableGroup(-1079961028)
            val secondChanged = p1.changed(onSecondAction)
            val secondRemembered = p1.rememberedValue()
            val rememberFunction2 = (
                if (secondChanged || secondRemembered === empty) {
                    LambdaOutlines.storeAction(onSecondAction, 0xa, p1)
                } else {
                    secondRemembered
                }
                ) as Function0<*>
            p1.endReplaceableGroup()
            p1.startReplaceableGroup(-1079960959)
            val thirdChanged = p1.changed(onThirdAction)
            val thirdRemembered = p1.rememberedValue()
            val rememberFunction3 = (
                if (thirdChanged || thirdRemembered === empty) {
                    LambdaOutlines.storeAction(onThirdAction, 0xb, p1)
                } else {
                    thirdRemembered
                }
                ) as Function0<*>
            p1.endReplaceableGroup()
            p1.startReplaceableGroup(-1079960895)
            val fourthChanged = p1.changed(onFourthAction)
            val fourthRemembered = p1.rememberedValue()
            val rememberFunction4 = (
                if (fourthChanged || fourthRemembered === empty) {
                    LambdaOutlines.storeAction(onFourthAction, 0xc, p1)
                } else {
                    fourthRemembered
                }
                ) as Function0<*>
            p1.endReplaceableGroup()
            p1.startReplaceableGroup(-1079960827)
            val fifthChanged = p1.changed(onFifthAction)
            val fifthRemembered = p1.rememberedValue()
            val rememberFunction5 = (
                if (fifthChanged || fifthRemembered === empty) {
                    LambdaOutlines.storeAction(onFifthAction, 0xd, p1)
                } else {
                    fifthRemembered
                }
                ) as Function0<*>
            p1.endReplaceableGroup()
            p1.startReplaceableGroup(-1079960670)
            val sixthChanged = p1.changed(onSixthAction)
            val sixthRemembered = p1.rememberedValue()
            val rememberFunction6 = (
                if (sixthChanged || sixthRemembered === empty) {
                    LambdaOutlines.storeAction(onSixthAction, 0xe, p1)
                } else {
                    sixthRemembered
                }
                ) as Function0<*>
            p1.endReplaceableGroup()
            p1.startReplaceableGroup(-1079960590)
            val seventhChanged = p1.changed(onSeventhAction)
            val seventhRemembered = p1.rememberedValue()
            val rememberFunction7 = (
                if (seventhChanged || seventhRemembered === empty) {
                    LambdaOutlines.storeAction(onSeventhAction, 0xf, p1)
                } else {
                    seventhRemembered
                }
                ) as Function0<*>
            p1.endReplaceableGroup()
            // Receives enabled, showConfirmation and the seven values from the groups, in
            // first-to-seventh order, plus the composer.
            d_2.a(
                enabled,
                showConfirmation,
                rememberFunction,
                rememberFunction2,
                rememberFunction3,
                rememberFunction4,
                rememberFunction5,
                rememberFunction6,
                rememberFunction7,
                p1,
                0x0,
            )
        }
    }
}
