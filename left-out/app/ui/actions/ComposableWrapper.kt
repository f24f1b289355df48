/*
 * Calls UiHelpers.SwipeCardItem with the captured animation state, sizes, subject, slot lambdas
 * and swipe callbacks, plus the current compose context. The slot gets its lowest bit set before
 * interleaveBits, and flags are passed unchanged.
 */
package app.ui.actions

import animation.AnimationController
import app.profile.UserMatchItem
import app.ui.compose.AppEventsUtils
import compose.runtime.ComposeContext
import so.nymph.ui.UiHelpers

internal class ComposableWrapper(
    private val state: AnimationController,
    private val height: Int,
    private val width: Int,
    private val subject: UserMatchItem,
    private val container: () -> Unit,
    private val content: (ComposeContext, Int) -> Unit,
    private val onSwipe: (UserMatchItem) -> Unit,
    private val onSwipeEnd: (UserMatchItem) -> Unit,
    private val slot: Int,
    private val flags: Int
) : (ComposeContext, Int) -> Unit {
    override fun invoke(p1: ComposeContext, p2: Int) {
        UiHelpers.SwipeCardItem(
            state, height, width, subject, container, content,
            onSwipe, onSwipeEnd, p1, AppEventsUtils.interleaveBits(slot or 1), flags
        )
    }
}
