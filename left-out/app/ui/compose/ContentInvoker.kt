/*
 * Captures a ComposableLambdaImpl with eleven arguments and two flag words, then invokes the
 * lambda with them when called as a composable taking a Composer and an Int. The changed value
 * given at call time is dropped: the first flag word goes through interleaveBits and then gets bit
 * 0 set, and the second goes only through interleaveBits.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.ui.common.interleaveBits

class ContentInvoker(
    private val paywallHost: ComposableLambdaImpl,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?,
    private val arg5: Any?,
    private val arg6: Any?,
    private val arg7: Any?,
    private val arg8: Any?,
    private val arg9: Any?,
    private val arg10: Any?,
    private val arg11: Any?,
    private val flags1: Int,
    private val flags2: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        paywallHost.invoke(
            arg1,
            arg2,
            arg3,
            arg4,
            arg5,
            arg6,
            arg7,
            arg8,
            arg9,
            arg10,
            arg11,
            composer,
            interleaveBits(flags1) or 1,
            interleaveBits(flags2)
        )
    }
}
