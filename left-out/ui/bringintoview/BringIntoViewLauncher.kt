/*
 * Brings a region into view through two coroutines launched in the given scope, and returns only
 * the second coroutine's Job. The first coroutine enqueues a BringIntoViewRequest on the host's
 * scroll responder node and suspends until that request finishes. The second asks the relocation
 * parent to bring the host's coordinates into view, using the rectangle from performRelocation.
 */
package ui.bringintoview

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.layout.SearchBarOverlay
import app.flow.BringIntoViewRequest
import app.flow.ScrollIntoViewNode
import app.geometry.SelectionState

internal class BringIntoViewLauncher(
    private val scope: CoroutineScope,
    private val bringIntoViewHost: BringIntoViewHostNode,
    private val coordinates: SearchBarOverlay,
    private val boundsProvider: () -> SelectionState?,
    private val performRelocation: () -> SelectionState?
) {

    fun launch(): Job {
        scope.launch {
            // The cast assumes the host's responder is a ScrollIntoViewNode.
            val node = bringIntoViewHost.responder as ScrollIntoViewNode
            val localRect = ChildBoundsProvider(bringIntoViewHost, coordinates, boundsProvider)
            val bounds = localRect()
            // Only suspend when the requested bounds are not already fully visible.
            if (bounds != null && !node.isFullyVisible(node.viewportSize, bounds)) {
                suspendCancellableCoroutine<Unit> { continuation ->
                    val request = BringIntoViewRequest(localRect, continuation)
                    val queue = node.requestQueue
                    var enqueued = true
                    val requestBounds = localRect()
                    // Bounds are read again here because they may have become null since the
                    // visibility check. In that case the coroutine resumes at once, and no
                    // animation is started.
                    if (requestBounds == null) {
                        continuation.resume(Unit)
                        enqueued = false
                    } else {
                        // A cancelled caller takes its own request out of the queue, so no stale
                        // entry stays behind.
                        continuation.invokeOnCancellation { queue.requests.remove(request) }
                        val requests = queue.requests
                        var inserted = false
                        // The scan runs from the newest request to the oldest. The new request
                        // goes right after the first entry whose bounds fully contain it. For
                        // example, with A at 0 containing B at 1, and R inside B, R lands at index
                        // 2.
                        for (index in requests.size - 1 downTo 0) {
                            val otherBounds = requests[index].currentBounds() ?: continue
                            val intersection = requestBounds.intersect(otherBounds)
                            if (intersection == requestBounds) {
                                requests.add(index + 1, request)
                                inserted = true
                                break
                            }
                            // When the other entry neither contains the new bounds nor lies inside
                            // them, every request from this index to the end is cancelled. The
                            // scan then keeps going.
                            if (intersection != otherBounds) {
                                val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                for (i in requests.size - 1 downTo index) {
                                    requests[i].continuation.cancel(cause)
                                }
                            }
                        }
                        // If no entry contains the new bounds, the request goes at the front of
                        // the queue.
                        if (!inserted) {
                            requests.add(0, request)
                        }
                    }
                    // One animation serves the whole queue, so a new animation starts only when
                    // none is running.
                    if (enqueued && !node.isAnimationRunning) {
                        node.launchAnimation()
                    }
                }
            }
        }
        return scope.launch {
            val parent = bringIntoViewHost.readModifierLocal(BringIntoViewParentLocal) as RelocationParent?
                ?: bringIntoViewHost.defaultParent
            // If the host is not attached, there are no coordinates, and nothing is relocated.
            val layoutCoordinates = bringIntoViewHost.attachedCoordinates() ?: return@launch
            parent.bringChildIntoView(layoutCoordinates, performRelocation)
        }
    }
}
