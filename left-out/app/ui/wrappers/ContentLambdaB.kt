/*
 * Lambda that calls CollectionUtils.Summary again with its four captured arguments, the given
 * composer, changed or 1 through h_2.t, and defaults; i is ignored.
 */
package app.ui.wrappers

import compose.runtime.j_2
import kotlin.jvm.internal.Lambda
import app.ui.compose.h_2
import app.camera.CollectionUtils
import t1.m_2

class ContentLambdaB(
    val m: m_2,
    val b1: Boolean,
    val b2: Boolean,
    val oldLambda: Function0<*>,
    val changed: Int,
    val defaults: Int
) : Lambda<Unit>(2), Function2<j_2?, Int, Unit> {
    override fun invoke(composer: j_2?, i: Int) {
        CollectionUtils.Summary(m, b1, b2, oldLambda, composer, h_2.t(changed or 1), defaults)
    }
}
