/*
 * Forwards a call with a composer and an Int to l4_2.c when mode is 0 and to l4_2.d for any other
 * mode, passing the three stored content functions, style, both colour values and flags built from
 * changedFlags.
 */
package app.ui.layout

import app.ui.layout.l4_2

class ScaffoldContentLambda(
    @JvmField val contentA: Function2<Any?, Any?, Any?>?,
    @JvmField val contentB: Function2<Any?, Any?, Any?>?,
    @JvmField val contentC: Function2<Any?, Any?, Any?>?,
    @JvmField val style: v2.h0_2,
    @JvmField val backgroundColor: Long,
    @JvmField val contentColor: Long,
    @JvmField val changedFlags: Int,
    @JvmField val mode: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> invoke(p1 as h1.j_2, (p2 as Number).toInt())
            else -> invoke(p1 as h1.j_2, (p2 as Number).toInt())
        }
        return Unit
    }

    fun invoke(composer: h1.j_2, changed: Int) {
        // Bit 0 is forced on before pf.h_2.t sees the value, so a stored changedFlags of 4 goes in
        // as 5, while 5 stays 5.
        val flags = pf.h_2.t(changedFlags or 0x1)
        when (mode) {
            0 -> l4_2.c(contentA, contentB, contentC, style, backgroundColor, contentColor, composer, flags)
            else -> l4_2.d(contentA, contentB, contentC, style, backgroundColor, contentColor, composer, flags)
        }
    }
}
