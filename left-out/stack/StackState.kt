/*
 * Holds a copied item stack and exposes state values built from it.
 */
package stack

import app.compose.u_2
import compose.runtime.e0_2
import compose.runtime.f1_2
import compose.runtime.l1_2
import r1.t_2
import app.compose.util.f_2

public class StackState(items: List<Any>) {

    internal val items: t_2<Any>

    init {
        // An empty list throws IllegalArgumentException with the message "Stack size 0 is less
        // than the min size 1".
        require(items.size >= 1) { "Stack size ${items.size} is less than the min size 1" }

        val stack = t_2<Any>()
        stack.addAll(items)

        // Items must be assigned here, before the properties below create suppliers that read
        // them.
        this.items = stack
    }

    public val state: l1_2<Direction> = f_2.P(Direction.Idle, f1_2.a)

    public val first: e0_2<Any?> = f_2.v(StackSizeSupplier(this, 1))

    public val last: e0_2<Any?> = f_2.v(StackSizeSupplier(this, 2))

    init {
        f_2.v(StackSizeSupplier(this, 3))
        f_2.v(StackSizeSupplier(this, 0))
    }

    public val derivedValue: e0_2<Any?> = f_2.v(u_2(this, 1, 3))

}
