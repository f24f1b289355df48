/*
 * Renders one lazy-list item through ActionsContent, given the composer and change flags, or skips
 * it when the existing check allows. The constructor fixes all fields. Display values and
 * onItemClick go straight through to ActionsContent. Each of the six action callbacks first passes
 * through its own replaceable group, where it is checked for change and otherwise replaced by the
 * value held in that group's slot. The groups must open and close in the same order on every run
 * so that each callback reads its own slot.
 */
package app.navigation

import actions.ActionsContent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import outlines.LambdaOutlines

/**
 * onItemClick, isActive and the text and enabled fields reach ActionsContent unchanged, while
 * onFirstAction through onSixthAction only reach it through the remembered groups in invoke.
 */
class ActionItemLambda(
    val onItemClick: () -> Unit,
    val isActive: Boolean,
    val title: String,
    val subtitle: String,
    val firstLabel: String,
    val secondLabel: String,
    val thirdLabel: String,
    val fourthLabel: String,
    val firstEnabled: Boolean,
    val secondEnabled: Boolean,
    val thirdEnabled: Boolean,
    val onFirstAction: () -> Unit,
    val onSecondAction: () -> Unit,
    val onThirdAction: () -> Unit,
    val onFourthAction: () -> Unit,
    val onFifthAction: () -> Unit,
    val onSixthAction: () -> Unit,
) : (LazyItemScope, Composer, Int) -> Unit {
    /**
     * p1 is the composer that holds the slot state between runs, and p2 carries the change flags
     * tested by the skip check.
     */
    override fun invoke(
        p0: LazyItemScope,
        p1: Composer,
        p2: Int,
    ) {
        // Skip when nothing changed and the composer allows skipping.
        if ((p2 and 0x51) == 16 && p1.skipping) {
            // Keeps the output from the previous composition without re-reading any slot in this
            // group.
            p1.skipToGroupEnd()
        } else {
            // Each callback gets its own group with its own key, so its remembered value sits in a
            // separate slot.
            p1.startReplaceableGroup(-1079961647)
            // changed compares onFirstAction with the value recorded on the last run and records
            // the new one, and it must come before rememberedValue because the composer reads
            // slots in sequence.
            val firstChanged = p1.changed(onFirstAction)
            val firstRemembered = p1.rememberedValue()
            // Composer.Empty is what rememberedValue returns for a slot that was never written, as
            // on the first composition.
            val empty = Composer.Empty
            val rememberFunction = (
                if (firstChanged || firstRemembered === empty) {
                    // On a first run or a new callback instance, the value comes from storeAction,
                    // which is given the composer. Otherwise the slot's value from the last run is
                    // reused, so ActionsContent keeps getting the same object while onFirstAction
                    // is unchanged.
                    LambdaOutlines.storeAction(onFirstAction, 0x3, p1)
                } else {
                    firstRemembered
                }
                ) as Function0<*>
            // Every startReplaceableGroup needs this matching end, or the following groups would
            // read the wrong slots.
            p1.endReplaceableGroup()
            // The remaining five groups repeat the same change check and reuse for onSecondAction
            // through onSixthAction, each with its own key and its own storeAction argument.
            p1.startReplaceableGroup(-1079961583)
            val secondChanged = p1.changed(onSecondAction)
            val secondRemembered = p1.rememberedValue()
            val rememberFunction2 = (
                if (secondChanged || secondRemembered === empty) {
                    LambdaOutlines.storeAction(onSecondAction, 0x4, p1)
                } else {
                    secondRemembered
                }
                ) as Function0<*>
            p1.endReplaceableGroup()
            p1.startReplaceableGroup(-1079961525)
            val thirdChanged = p1.changed(onThirdAction)
            val thirdRemembered = p1.rememberedValue()
            val rememberFunction3 = (
                if (thirdChanged || thirdRemembered === empty) {
                    LambdaOutlines.storeAction(onThirdAction, 0x5, p1)
                } else {
                    thirdRemembered
                }
                ) as Function0<*>
            p1.endReplaceableGroup()
            p1.startReplaceableGroup(-1079961468)
            val fourthChanged = p1.changed(onFourthAction)
            val fourthRemembered = p1.rememberedValue()
            val rememberFunction4 = (
                if (fourthChanged || fourthRemembered === empty) {
                    LambdaOutlines.storeAction(onFourthAction, 0x6, p1)
                } else {
                    fourthRemembered
                }
                ) as Function0<*>
            p1.endReplaceableGroup()
            p1.startReplaceableGroup(-1079961400)
            val fifthChanged = p1.changed(onFifthAction)
            val fifthRemembered = p1.rememberedValue()
            val rememberFunction5 = (
                if (fifthChanged || fifthRemembered === empty) {
                    LambdaOutlines.storeAction(onFifthAction, 0x7, p1)
                } else {
                    fifthRemembered
                }
                ) as Function0<*>
            p1.endReplaceableGroup()
            p1.startReplaceableGroup(-1079961327)
            val sixthChanged = p1.changed(onSixthAction)
            val sixthRemembered = p1.rememberedValue()
            val rememberFunction6 = (
                if (sixthChanged || sixthRemembered === empty) {
                    LambdaOutlines.storeAction(onSixthAction, 0x8, p1)
                } else {
                    sixthRemembered
                }
                ) as Function0<*>
            p1.endReplaceableGroup()
            // Receives the six values from the groups, not the raw onXAction fields, in the same
            // first-to-sixth order, together with the unchanged display fields and the composer.
            ActionsContent(
                null,
                onItemClick,
                isActive,
                title,
                subtitle,
                firstLabel,
                secondLabel,
                thirdLabel,
                fourthLabel,
                firstEnabled,
                secondEnabled,
                thirdEnabled,
                rememberFunction,
                rememberFunction2,
                rememberFunction3,
                rememberFunction4,
                rememberFunction5,
                rememberFunction6,
                p1,
                0x0,
                0x0,
                0x1,
            )
        }
    }
}
