/*
 * Runs drag detection for a DragInputNode inside a pointer gesture scope, and keeps repeating
 * until the outer scope is no longer active. Each pass waits for a drag to start and, if needed,
 * launches the node's EventLoopLambda. It then follows the drag while filtering for movement along
 * the axis. When the drag ends, it reports either a stop or a cancel event to node.dragEvents. The
 * node must also be an AxisDragNode, because its axisMapper is read through a cast.
 */
package app.flow

import app.gesture.GestureUtils
import input.PointerGestureScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import nodes.NodeUtils
import platform.CompositionLocals
import platform.ViewConfig
import units.VelocityParts
import velocity.VelocityUtils

class GestureLoopLambda(
    val node: DragInputNode,
    val scope: CoroutineScope
) : suspend (PointerGestureScope) -> Unit {

    override suspend fun invoke(pointerScope: PointerGestureScope) {
        while (scope.isActive) {
            val dragStart = GestureUtils.awaitDragStart(
                pointerScope,
                node.startPredicate,
                node.orientation,
                node.velocityTracker,
                (node as AxisDragNode).axisMapper
            )
            if (dragStart != null) {
                // isListening is set before the launch, so later drags do not start a second event
                // loop.
                if (!node.isListening) {
                    node.isListening = true
                    node.coroutineScope.launch(block = EventLoopLambda(node))
                }
                var dragCompleted = false
                try {
                    val change = dragStart.first
                    val offset = dragStart.second.packed
                    dragCompleted = GestureUtils.awaitDrag(
                        pointerScope,
                        change,
                        offset,
                        node.velocityTracker,
                        node.dragEvents,
                        node.reverseDirection,
                        SelectionPredicate(node, 1)
                    )
                } catch (cancellation: CancellationException) {
                    // If only this drag is cancelled, the cancellation is swallowed and the loop
                    // moves on to the next gesture. It is rethrown only when the surrounding scope
                    // itself is cancelled.
                    if (!scope.isActive) throw cancellation
                } finally {
                    // Report the end of the drag with its fling velocity, or a cancellation.
                    val maxVelocity = (NodeUtils.currentValueOf(node, CompositionLocals.viewConfiguration) as ViewConfig)
                        .maximumFlingVelocity()
                    val event = if (dragCompleted) {
                        val tracker = node.velocityTracker
                        // The platform maximum fling velocity caps both axes. The tracker is then
                        // reset, so the next drag starts with no history.
                        val velocity = tracker.calculateVelocity(VelocityUtils.velocityOf(maxVelocity, maxVelocity))
                        tracker.resetTracking()
                        // For example, a tracked velocity of (120, -40) with reverseDirection true
                        // is reported as (-120, 40).
                        val sign = if (node.reverseDirection) -1.0f else 1.0f
                        DragStopEvent(
                            VelocityUtils.velocityOf(VelocityParts.x(velocity) * sign, VelocityParts.y(velocity) * sign)
                        )
                    } else {
                        DragCancelEvent
                    }
                    // trySend does not suspend, so it still works in this finally block while the
                    // coroutine is being cancelled.
                    node.dragEvents.trySend(event)
                }
            }
        }
    }
}
