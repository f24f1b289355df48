/*
 * A two-argument composable callback that renders a match view from its captured modifier, state
 * and retry callback, choosing between StateViews.Content and SectionViews.Fallback by the kind
 * fixed at construction.
 */
package app.likes

import compose.runtime.j_2
import kotlin.jvm.internal.Lambda
import app.ui.compose.h_2
import sections.SectionViews
import states.StateViews
import t1.m_2
import viewstate.MatchViewState

class MatchBodyLambda(
    val modifier: m_2,
    val state: MatchViewState,
    val onRetry: Function0<*>,
    val changed: Int,
    val changed1: Int,
    val kind: Int
) : Lambda<Unit>(2), Function2<j_2?, Int, Unit> {
    override fun invoke(composer: j_2?, i: Int) {
        // Kinds 0 and 1 behave identically; any other kind renders SectionViews.Fallback. changed1
        // is passed through unchanged in every branch.
        when (kind) {
            // Before the call, changed gets its low bit forced on and goes through h_2.t. The
            // composer's own int argument i is never read.
            0 -> StateViews.Content(modifier, state, onRetry, composer, h_2.t(changed or 1), changed1)
            1 -> StateViews.Content(modifier, state, onRetry, composer, h_2.t(changed or 1), changed1)
            else -> SectionViews.Fallback(modifier, state, onRetry, composer, h_2.t(changed or 1), changed1)
        }
    }
}
