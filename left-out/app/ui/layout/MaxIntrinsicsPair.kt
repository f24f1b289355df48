/*
 * Combines two Arrangements by answering each intrinsic query with the larger of the two results;
 * for example, minWidths of 40 and 60 give 60.
 */
package app.ui.layout

import ui.unit.Density
import kotlin.math.max

class MaxIntrinsicsPair(val first: Arrangements, val second: Arrangements) : Arrangements {
    override fun minWidth(scale: Density, constraints: app.unit.Constraints): Int =
        max(first.minWidth(scale, constraints), second.minWidth(scale, constraints))

    override fun minHeight(scale: Density): Int = max(first.minHeight(scale), second.minHeight(scale))

    override fun maxWidth(scale: Density, constraints: app.unit.Constraints): Int =
        max(first.maxWidth(scale, constraints), second.maxWidth(scale, constraints))

    override fun maxHeight(scale: Density): Int = max(first.maxHeight(scale), second.maxHeight(scale))

    /**
     * Equality and hashCode depend on order, so a pair and its swapped copy compare unequal unless
     * first equals second.
     */
    override fun equals(other: Any?): Boolean = this === other ||
            (other is MaxIntrinsicsPair && other.first == first && other.second == second)

    override fun hashCode(): Int = first.hashCode() + second.hashCode() * 31

    override fun toString(): String = "($first \u222a $second)"
}
