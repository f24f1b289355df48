/*
 * Draws one match card for a card stack slot. The four untyped arguments are cast to the item
 * scope, index, composer and changed flags, and change bits are worked out so the slot can be
 * skipped when nothing changed. Otherwise it reads the match at that index, reuses or rebuilds two
 * remembered callback wrappers, and hands everything to UiHelpers.MatchCard.
 */
package app.likes

import adapters.ValueCallbackAdapter
import animation.AnimationController
import cardstack.CardItemScope
import compose.runtime.j_2
import compose.runtime.n_2
import kotlin.jvm.internal.Lambda
import so.nymph.ui.UiHelpers
import app.profile.UserMatchItem
import r1.t_2
import rows.RowFactory4
import app.settings.CallbackAdapter

class MatchListItemLambda(
    items: t_2,
    val animationState: AnimationController,
    val gridColumnCount: Int,
    val itemBuilder: Function0<*>,
    val onMatchUserClick: Function2<*, *, *>,
    val onMatchSectionVisible: Function1<*, *>,
    val onQuickMessageAction: Function1<*, *>
) : Lambda<Any>(4), RowFactory4 {
    val items: List<*> = items

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        val scope = p1 as CardItemScope
        val index = (p2 as Number).toInt()
        val composer = p3 as j_2?
        val changed = (p4 as Number).toInt()
        // Bits 0xe hold the scope's change state. When the caller left them 0, the composer is
        // asked and sets 4 if the scope changed or 2 if not; bits 0x70 are filled the same way for
        // index, with 32 or 16.
        var dirty = if ((changed and 0xe) == 0) {
            (if ((composer as n_2).g(scope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if ((composer as n_2).e(index)) 32 else 16)
        }
        // Skipping needs both arguments unchanged plus bit 128 from the caller. For example,
        // changed 128 with no changes gives 2|16|128 = 146.
        if ((dirty and 0x2db) == 146 && (composer as n_2).A()) {
            (composer as n_2).O()
        } else {
            // The entry may be null, and an index outside the list throws.
            val item = items[index] as UserMatchItem?
            val itemFlags = (dirty and 0x70) or (dirty and 0xe)
            val composerImpl = composer as n_2
            composerImpl.U(-1783794299)
            val clickChanged = composerImpl.i(onMatchUserClick)
            var clickHandler: Any? = composerImpl.J()
            val empty = xf.n_2.d
            // Remembered wrappers are rebuilt when the callback changes or nothing is stored yet
            if (clickChanged || clickHandler === empty) {
                clickHandler = CallbackAdapter(onMatchUserClick, 4)
                composerImpl.g0(clickHandler)
            }
            composerImpl.s(false)
            composerImpl.U(-1783794110)
            val actionChanged = composerImpl.i(onQuickMessageAction)
            var actionHandler: Any? = composerImpl.J()
            if (actionChanged || actionHandler === empty) {
                actionHandler = ValueCallbackAdapter(onQuickMessageAction, 4)
                composerImpl.g0(actionHandler)
            }
            composerImpl.s(false)
            UiHelpers.MatchCard(
                animationState,
                gridColumnCount,
                index,
                item,
                itemBuilder,
                clickHandler as Function2<*, *, *>,
                onMatchSectionVisible,
                actionHandler as Function1<*, *>,
                composerImpl,
                ((itemFlags shl 3) and 0x380) or 0x1000,
                0
            )
        }
        return Unit
    }
}
