/*
 * Computes a value from the owner's items, selected by index: 0 gives emptiness and any index
 * above 2 gives size.
 */
package stack

import mt.k0_2

internal class StackSizeSupplier(
    private val owner: StackState,
    private val index: Int
) : () -> Any? {

    override fun invoke(): Any? = when(index) {
        0 -> owner.items.isEmpty()
        1 -> k0_2.y0(owner.items)
        2 -> k0_2.Y(owner.items)
        else -> owner.items.size
    }
}
