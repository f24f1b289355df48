/*
 * Exposes the four sides of insets as values converted through density; a and c take no layout
 * direction, while b and d pass it through, with b reading insets.c and d reading insets.a.
 */
package app.ui.layout

import app.ui.layout.h1_2
import app.ui.layout.y1_2

class InsetsPaddingValues(val insets: y1_2, density: m2.h1_2) : h1_2 {
    val density: j3.b_2 = density

    override fun a(): Float = density.W(insets.b(density))

    override fun b(layoutDirection: j3.l_2): Float = density.W(insets.c(density, layoutDirection))

    override fun c(): Float = density.W(insets.d(density))

    override fun d(layoutDirection: j3.l_2): Float = density.W(insets.a(density, layoutDirection))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsetsPaddingValues) return false
        // Equality needs both insets and density to match; hashCode combines them as insets times
        // 31 plus density.
        return insets == other.insets && density == other.density
    }

    override fun hashCode(): Int {
        return density.hashCode() + insets.hashCode() * 31
    }

    override fun toString(): String {
        return "InsetsPaddingValues(insets=$insets, density=$density)"
    }
}
