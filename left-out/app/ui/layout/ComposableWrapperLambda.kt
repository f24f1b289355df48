/*
 * Holds a modifier, change flags and a kind so a composable call can be replayed; kind 0 re-runs
 * LayoutHelpers.renderLayout, which installs it as its restart lambda.
 */
package app.ui.layout

class ComposableWrapperLambda(val modifier: t1.m_2, val changedFlags: Int, val kind: Int) : Function2<h1.j_2, Int, Unit> {

    override fun invoke(composer: h1.j_2, changed: Int) {
        val changed2 = pf.h_2.t(changedFlags or 1)
        when (kind) {
            0 -> LayoutHelpers.renderLayout(modifier, composer, changed2)
            1 -> y0.d_2.b(modifier, composer, changed2)
            2 -> yf.h_2.j(modifier, composer, changed2)
            else -> pf.h_2.c(modifier, composer, changed2)
        }
    }
}
