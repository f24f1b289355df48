/*
 * A two-argument composable body whose behaviour is fixed by the constructor that built it and
 * stored in variant. Variant 0 keeps one c1 value across recompositions and hands it, with args,
 * to ComposableLambda4 and ComposableLambda5, which it passes into i5_2.b. Any other variant
 * forwards the two strings, the composer and the spread args to pf.j_2.w. Both branches return
 * early when the skip check passes.
 */
package ui.compose

import app.compose.i5_2
import compose.runtime.c1
import compose.runtime.j_2
import compose.runtime.n_2
import kotlin.jvm.internal.q_2
import oa.h0_2

class ContentLambda : q_2<Unit>, Function2<j_2, Int, Unit> {
    /**
     * The strings-first constructor sets this to 1 and the args-first one sets it to 0; invoke
     * treats any non-zero value like 1.
     */
    val variant: Int
    val string: String
    val string2: String
    val args: Array<Any?>

    /**
     * Only the parameter order tells the two constructors apart, so swapping arguments at a call
     * site changes which branch runs.
     */
    constructor(
        string: String,
        string2: String,
        args: Array<Any?>,
    ) : super(2) {
        this.variant = 1
        this.string = string
        this.string2 = string2
        this.args = args
    }

    constructor(
        args: Array<Any?>,
        string: String,
        string2: String,
    ) : super(2) {
        this.variant = 0
        this.args = args
        this.string = string
        this.string2 = string2
    }

    override fun invoke(composer: j_2, changed: Int) {
        when (this.variant) {
            0 -> {
                // Nothing changed: let the composer skip this group
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as n_2
                    if (composerImpl.A()) {
                        composerImpl.O()
                        return
                    }
                }
                val composerImpl = composer as n_2
                composerImpl.U(-492369756)
                var remembered: Any? = composerImpl.J()
                // Only the first composition creates the value; later passes reuse the stored one,
                // so the state survives recomposition.
                if (remembered === xf.n_2.d) {
                    remembered = kotlin.jvm.internal.o_2.M(0)
                    composerImpl.g0(remembered)
                }
                composerImpl.s(false)
                val state = remembered as c1
                i5_2.b(null, null, null, null, null, h0_2.x(composerImpl, 958604965, ComposableLambda4(12, state, this.args)), 0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L, h0_2.x(composerImpl, 57310875, ComposableLambda5(this.string, this.string2, this.args, state, 5)), composerImpl, 196608, 12582912, 131039)
            }
            else
            -> {
                // Nothing changed: let the composer skip this group
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as n_2
                    if (composerImpl.A()) {
                        composerImpl.O()
                        return
                    }
                }
                pf.j_2.w(this.string, this.string2, composer, *this.args)
            }
        }
    }
}
