/*
 * A composer callback that, when invoked, calls CollectionUtils.Details with its eighteen captured
 * data values in declaration order. It passes changed, changed1 and defaults as the trailing flag
 * words.
 */
package app.ui.wrappers

import compose.runtime.j_2
import kotlin.jvm.internal.Lambda
import app.ui.compose.h_2
import app.camera.CollectionUtils
import t1.m_2

class ContentLambdaC(
    val m: m_2,
    val lambdaA: Function0<*>,
    val b1: Boolean,
    val s1: String,
    val s2: String,
    val s3: String,
    val s4: String,
    val s5: String,
    val s6: String,
    val b2: Boolean,
    val b3: Boolean,
    val b4: Boolean,
    val lambdaB: Function0<*>,
    val lambdaC: Function0<*>,
    val lambdaD: Function0<*>,
    val lambdaE: Function0<*>,
    val lambdaF: Function0<*>,
    val lambdaG: Function0<*>,
    val changed: Int,
    val changed1: Int,
    val defaults: Int
) : Lambda<Unit>(2), Function2<j_2?, Int, Unit> {
    /**
     * The int argument i is ignored, so only the flags captured at construction reach Details, and
     * they do so regardless of what the caller passes.
     */
    override fun invoke(composer: j_2?, i: Int) {
        // Only the first changed word gets the low bit; changed1 goes through h_2.t as is and
        // defaults passes untouched.
        CollectionUtils.Details(
            m, lambdaA, b1, s1, s2, s3, s4, s5, s6, b2, b3, b4,
            lambdaB, lambdaC, lambdaD,
            lambdaE, lambdaF, lambdaG,
            composer, h_2.t(changed or 1), h_2.t(changed1), defaults
        )
    }
}
