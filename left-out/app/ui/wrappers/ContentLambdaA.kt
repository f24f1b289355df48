/*
 * Lambda that calls AppUtils.Content again with its five captured arguments and the given
 * composer. It ignores i and passes changed with bit 1 set through h_2.t.
 */
package app.ui.wrappers

import compose.runtime.j_2
import kotlin.jvm.internal.Lambda
import app.ui.compose.h_2
import widgets.AppUtils

class ContentLambdaA(
    val count: Int,
    val expanded: Boolean,
    val onValueChange: Function1<*, *>,
    val onItemSelected: Function1<*, *>,
    val enabled: Boolean,
    val changed: Int,
    val defaults: Int
) : Lambda<Unit>(2), Function2<j_2?, Int, Unit> {
    override fun invoke(composer: j_2?, i: Int) {
        AppUtils.Content(count, expanded, onValueChange, onItemSelected, enabled, composer, h_2.t(changed or 1), defaults)
    }
}
