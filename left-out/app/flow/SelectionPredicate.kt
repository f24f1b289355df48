/*
 * Filters pointer changes for a DragInputNode, with the test chosen by name. A name of 0 defers to
 * node.canDrag. Any other value rejects changes whose position delta maps to 0.0 on the axis, and
 * needs the node to be an AxisDragNode.
 */
package app.flow

import app.compose.util.ComposeHelpers
import input.PointerChange

class SelectionPredicate(
    val node: DragInputNode,
    val name: Int
) : Function1<PointerChange, Boolean> {

    fun matches(change: PointerChange): Boolean {
        return when (name) {
            0 -> node.canDrag(change)
            // Only changes that move along the drag axis count.
            else -> !((node as AxisDragNode).axisMapper.axisValue(ComposeHelpers.positionDelta(change, true)) == 0.0f)
        }
    }

    override fun invoke(change: PointerChange): Boolean = matches(change)
}
