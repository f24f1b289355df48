/*
 * A composer callback that renders the captured modifier and boolean through ToastUtils.Content or
 * f_2.c, depending on kind.
 */
package app.ui.wrappers

import com.bumptech.glide.f_2
import compose.runtime.j_2
import kotlin.jvm.internal.Lambda
import app.ui.compose.h_2
import popups.ToastUtils
import t1.m_2

class ContentLambdaD(
    val m: m_2,
    val b: Boolean,
    val changed: Int,
    val defaults: Int,
    val kind: Int
) : Lambda<Unit>(2), Function2<j_2?, Int, Unit> {
    override fun invoke(composer: j_2?, i: Int) {
        // kind 0 selects ToastUtils.Content; any other value, not just 1, goes to f_2.c.
        when (kind) {
            // Both branches pass identical arguments, with the low bit of changed set and i
            // unused.
            0 -> ToastUtils.Content(m, b, composer, h_2.t(changed or 1), defaults)
            else -> f_2.c(m, b, composer, h_2.t(changed or 1), defaults)
        }
    }
}
