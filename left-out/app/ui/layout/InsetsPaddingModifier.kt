/*
 * Pads one child by the sides in paddingState and publishes contentState to descendants under key
 * b2_2.a. Both states start out holding insets. When k runs, they are rebuilt from the value that
 * ancestors published under the same key, so the padding used by c reflects that value only after
 * k has run. Equality and hashing use insets alone, so two instances with equal insets compare
 * equal whatever their states hold.
 */
package app.ui.layout

import compose.runtime.x2_2
import app.ui.layout.b2_2
import app.ui.layout.f0_2
import app.ui.layout.u1_2
import app.ui.layout.y1_2

class InsetsPaddingModifier(val insets: y1_2) : m2.w_2, n2.d_2, n2.g_2 {

    override val key: n2.i_2
        get() = b2_2.a

    override val value: y1_2
        get() = contentState.value as y1_2

    val paddingState: h1.l1_2 = t6.f_2.Q(insets)

    val contentState: h1.l1_2 = t6.f_2.Q(insets)

    override fun hashCode(): Int {
        return insets.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsetsPaddingModifier) return false
        return other.insets == insets
    }

    /**
     * The child is measured with constraints offset by the negated side sums, and the reported
     * size adds the sums back; e.g. left 10, right 6 gives horizontal 16, so a 100-wide child
     * reports 116 before constraints are applied.
     */
    override fun c(measureScope: m2.m0_2, measurable: m2.j0_2, constraints: Long): m2.l0_2 {
        val padding: x2_2 = paddingState
        val left = (padding.value as y1_2).c(measureScope, measureScope.layoutDirection)
        val top = (padding.value as y1_2).d(measureScope)
        val right = (padding.value as y1_2).a(measureScope, measureScope.layoutDirection)
        val bottom = (padding.value as y1_2).b(measureScope)
        val horizontal = right + left
        val vertical = bottom + top
        val placeable = measurable.L(io.ktor.utils.io.d0_2.I0(-horizontal, -vertical, constraints))
        val measureWidth = io.ktor.utils.io.d0_2.Z(placeable.a + horizontal, constraints)
        val measureHeight = io.ktor.utils.io.d0_2.Y(placeable.b + vertical, constraints)
        // The three-argument PlaceAlignedLambda constructor puts left and top into the width and
        // height slots, so variant 0 places the child at (left, top).
        return m2.m0_2.D(measureScope, measureWidth, measureHeight, PlaceAlignedLambda(placeable, left, top))
    }

    /**
     * Own padding comes from f0_2 of insets and the ancestor value; the value passed downward
     * comes from u1_2 with the arguments reversed.
     */
    override fun k(scope: n2.h_2) {
        val consumed = scope.d(b2_2.a) as y1_2
        val current = insets
        val padding = f0_2(current, consumed)
        paddingState.value = padding
        val content = u1_2(consumed, current)
        contentState.value = content
    }
}
