/*
 * Lays out a text field's label as one layout node whose measure policy comes from o1_2.a,
 * emitting that node directly on the composer. Inside it, an optional spacer of 16 is placed
 * first, then the label text, then a second optional spacer. The icon functions are only checked
 * for null and are never invoked here, so they decide only where the spacers go.
 */
package app.ui.text

import app.text.s_2
import app.compose.j9_2
import compose.runtime.j_2
import compose.runtime.k2_2
import compose.runtime.n_2
import compose.runtime.s0_2
import kotlin.jvm.internal.Lambda
import app.compose.nodes.h_2
import app.ui.layout.l_2
import app.ui.layout.o1_2
import app.dispatch.h0_2

/**
 * Label row of a text field: the text, with a spacer standing in for each missing icon.
 */
class TextWithSlots(
    private val leading: Function2<*, *, *>?,
    private val textStyle: h0_2,
    private val singleLine: Boolean,
    private val text: String,
    private val trailing: Function2<*, *, *>?
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    override fun invoke(composer: Any?, changed: Any?) {
        val group = composer as j_2
        // Skips when the changed flags masked with 0xb equal 2 and A() returns true, calling O()
        // instead of emitting anything.
        if (((changed as Number).toInt() and 0xb) == 2 && (group as n_2).A()) {
            (group as n_2).O()
        } else {
            val label = text
            val impl = group as n_2
            impl.U(693286680)
            val modifier = t1.j_2.a
            val measurePolicy = o1_2.a(l_2.a, wf.c_2.w, impl)
            impl.U(-1323940314)
            val compositeKeyHash = impl.P
            val localMap = impl.o()
            val nodeFactory = h_2.b
            val content = androidx.compose.ui.layout.a_2.i(modifier)
            // The applier held in impl.a must be an h1.d_2. Otherwise oa.h0_2.R() runs and a
            // NullPointerException is thrown before any node is created.
            if (impl.a !is h1.d_2) {
                oa.h0_2.R()
                throw NullPointerException()
            }
            impl.X()
            if (impl.O) {
                impl.n(nodeFactory)
            } else {
                impl.j0()
            }
            com.bumptech.glide.f_2.f0(impl, measurePolicy, h_2.f)
            com.bumptech.glide.f_2.f0(impl, localMap, h_2.e)
            val setCompositeKeyHash = h_2.i
            // The key hash is written only when impl.O is set or when the J() value differs from
            // it, so an unchanged hash causes no write.
            if (impl.O || impl.J() != compositeKeyHash) {
                s0_2.v(compositeKeyHash, impl, compositeKeyHash, setCompositeKeyHash)
            }
            s_2.u(0, content, k2_2(impl), impl, 2058660585, 1976763100)
            // Keeps the start gap when there is no leading icon
            if (leading == null) {
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.e_2.n(modifier, 16), impl)
            }
            impl.s(false)
            val style = textStyle
            // The text color comes from style.b(), and the whole style is passed on too.
            // singleLine limits the text to 1 line; otherwise the line limit is Int.MAX_VALUE.
            j9_2.b(
                label, null, style.b(), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                if (singleLine) 1 else Int.MAX_VALUE, 0, null, style, impl, 0, 0, 57338
            )
            impl.U(-1465942184)
            // Keeps the end gap when there is no trailing icon
            if (trailing == null) {
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.e_2.n(modifier, 16), impl)
            }
            s0_2.B(impl, false, false, true, false)
            impl.s(false)
        }
    }
}
