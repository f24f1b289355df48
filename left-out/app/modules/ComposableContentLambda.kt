/*
 * Defers one of two composable calls, chosen by mode: o_2.c for mode 0 or AppEventsUtils.ActionBar
 * otherwise. Each call gets the stored arguments plus the composer, and t has its low bit set
 * before interleaveBits.
 */
package app.modules

import graphics.Icon
import compose.runtime.j_2
import app.ui.compose.AppEventsUtils
import kotlin.jvm.internal.o_2
import ui.Modifier2

/**
 * Only the two public constructors set mode, and each fixes what code and unit hold. The casts in
 * invoke depend on this pairing: mode 0 stores an Icon and a Modifier2, mode 1 stores two
 * callbacks.
 */
class ComposableContentLambda private constructor(
    private val mode: Int,
    private val arg1: String,
    private val arg2: String,
    private val icon: Icon,
    private val code: Any,
    private val index: Long,
    private val unit: Any,
    private val onOk: () -> Unit,
    private val t: Int,
    private val str: Int
) : (j_2, Int) -> Unit {
    constructor(
        arg1: String,
        arg2: String,
        icon: Icon,
        code: Icon,
        index: Long,
        unit: Modifier2,
        onOk: () -> Unit,
        t: Int,
        str: Int
    ) : this(0, arg1, arg2, icon, code, index, unit, onOk, t, str)

    /**
     * This constructor takes onOk before code and unit, unlike the first one, and stores mode 1.
     */
    constructor(
        arg1: String,
        arg2: String,
        icon: Icon,
        onOk: () -> Unit,
        code: () -> Unit,
        unit: () -> Unit,
        index: Long,
        t: Int,
        str: Int
    ) : this(1, arg1, arg2, icon, code, index, unit, onOk, t, str)

    override fun invoke(composer: j_2, changed: Int) {
        when(mode) {
            0 -> o_2.c(arg1, arg2, icon, code as Icon, index, unit as Modifier2, onOk, composer, AppEventsUtils.interleaveBits(this.t or 1), str)
            else -> AppEventsUtils.ActionBar(arg1, arg2, icon, onOk, code as () -> Unit, unit as () -> Unit, index, composer, AppEventsUtils.interleaveBits(t or 1), str)
        }
    }
}
