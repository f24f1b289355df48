/*
 * Fills a card stack with one item per entry of gridColumnCount, followed by a single footer item.
 * The untyped argument is cast down to CardStackScopeImpl so that intervals can be appended to its
 * list directly. Each item is drawn by a MatchListItemLambda that receives all seven captured
 * values. The footer uses shared singleton key, type and content.
 */
package app.likes

import animation.AnimationController
import cardstack.CardStackInterval
import cardstack.CardStackScope
import cardstack.CardStackScopeImpl
import image.state.SwitchFunction
import itemkeys.TrailingItemKey
import keying.ListKeyFunction
import kotlin.jvm.internal.Lambda
import app.ui.compose.ListActionFunction
import app.ui.compose.d_2
import r1.t_2
import selectors.KeySelector

class MatchCardStackLambda(
    val gridColumnCount: t_2,
    val itemBuilder: AnimationController,
    val onMatchUserClick: Int,
    val onMatchSectionVisible: Function0<*>,
    val slot0: Function2<*, *, *>,
    val func: Function1<*, *>,
    val lambda: Function1<*, *>
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        // Both this cast and the one to CardStackScopeImpl throw ClassCastException if the
        // argument is a different CardStackScope implementation.
        val scope = p0 as CardStackScope
        val selector = KeySelector.instance
        val size = gridColumnCount.size
        val keyFunc = ListKeyFunction(1, gridColumnCount, selector)
        val contentType = ListActionFunction(gridColumnCount, 25)
        val itemLambda = MatchListItemLambda(
            gridColumnCount,
            itemBuilder,
            onMatchUserClick,
            onMatchSectionVisible,
            slot0,
            func,
            lambda
        )
        val itemContent = d_2(true, -1400484524, itemLambda)
        val scopeImpl = scope as CardStackScopeImpl
        val interval = CardStackInterval(keyFunc, contentType, itemContent)
        val intervals = scopeImpl.intervals
        // This appends size items ahead of the footer, so the footer always comes last; with an
        // empty list size is 0 and only the footer interval holds an item.
        intervals.a(size, interval)
        // One extra trailing item after the matches
        intervals.a(1, CardStackInterval(TrailingItemKey.instance, SwitchFunction.instance, CardStackSingletons.footerItem))
    }
}
