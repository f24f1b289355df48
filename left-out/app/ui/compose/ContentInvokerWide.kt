/*
 * Does the same replay as ContentInvoker but stores twelve arguments. Invoking it calls the
 * ComposableLambdaImpl with all twelve in order, then the composer, then interleaveBits(flags1)
 * with bit 0 set, and interleaveBits(flags2). The changed value passed in is ignored, so only the
 * recorded flags reach the lambda.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.ui.common.interleaveBits

class ContentInvokerWide(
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
    private val arg12: Any?,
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
            arg12,
            composer,
            interleaveBits(flags1) or 1,
            interleaveBits(flags2)
        )
    }
}
