/*
 * Composable function object that captures a set of arguments and, when called with a composer,
 * forwards them to ComposeErrors.show.
 */
package app.modules

import composefunctions.ComposeFunction3
import errorui.ComposeErrors
import kotlin.jvm.internal.Lambda

class ContentLambda(
    @JvmField val modifier: t1.m_2,
    @JvmField val state: f1.p3,
    @JvmField val viewModel: ComposeFunction3,
    @JvmField val onClick: () -> Unit,
    @JvmField val color: Long,
    @JvmField val changed: Int,
    @JvmField val defaults: Int,
) : Lambda<Unit>(2), Function2<h1.j_2, Int, Unit> {

    override fun invoke(composer: h1.j_2, flags: Int) {
        // The incoming flags are ignored; the captured changed value has bit 0 set and is run
        // through pf.h_2.t before being passed on.
        ComposeErrors.show(modifier, state, viewModel, onClick, color, composer, pf.h_2.t(changed or 1), defaults)
    }
}
