/*
 * Tracks a pager's current page and drives its swipe offset animation. Each suspend method first
 * awaits the shared mutex, then clamps the target page into 0 until the page count, updates
 * currentPageState, clears pendingValue, leaves animatable at rest, and notifies the node held in
 * nodeRef when there is one.
 */
package animation

import androidx.compose.ui.node.a_2
import app.chat.AnimationSpec
import app.compose.util.ComposeHelpers
import geometry.OffsetDefaults
import animation.ScrollCallback
import io.ktor.utils.io.d0_2
import app.layout.NodeHolder
import motion.Direction
import app.motion.SwipeToDismissState
import animation.OffsetScroller

class AnimationController(
    initialPage: Int,
    val animationSpec: AnimationSpec
) {
    val animatable = SwipeToDismissState(animationSpec)
    val pageCountState = kotlin.jvm.internal.o_2.M(0)
    val currentPageState = kotlin.jvm.internal.o_2.M(initialPage)
    var pendingValue: Any? = null
    val nodeRef = ComposeHelpers.createDefaultState(null)
    val mutex = ScrollMutex()
    var constraints = d0_2.j(0, 0, 15)
    val scroller = OffsetScroller()

    private val parentA: NodeHolder?
        get() = nodeRef.value as NodeHolder?

    val currentPage: Int get() = currentPageState.intValue

    val onPageChange = ScrollCallback(this, 2)

    suspend fun flingToPrevious(direction: Direction, spec: AnimationSpec) {
        mutex.await()
        // With a page count of 0 the range 0..-1 is empty and coerceIn throws; on page 0 the
        // target stays 0, so the early return skips the animation.
        val target = (currentPage - 1).coerceIn(0, pageCountState.intValue - 1)
        if (currentPage == target) return
        currentPageState.intValue = target
        pendingValue = null
        // Place the previous page off-screen, then animate it back into place.
        animatable.snapTo(animatable.offsetFor(direction))
        animatable.animateToRest(spec)
        (parentA as a_2?)?.j()
    }

    suspend fun flingToNext(direction: Direction, spec: AnimationSpec) {
        mutex.await()
        val target = (currentPage + 1).coerceIn(0, pageCountState.intValue - 1)
        // The outgoing page flings out before the index changes; on the last page (page 2 of 3)
        // the fling still runs while the target stays 2.
        animatable.flingOut(direction, spec)
        currentPageState.intValue = target
        pendingValue = null
        animatable.snapTo(OffsetDefaults.REST)
        // Uses the already updated page, so moving to page 4 schedules 6.
        scroller.schedule(currentPage + 2, constraints)
        (parentA as a_2?)?.j()
    }

    suspend fun scrollToPage(page: Int) {
        mutex.await()
        val target = page.coerceIn(0, pageCountState.intValue - 1)
        currentPageState.intValue = target
        pendingValue = null
        animatable.snapTo(OffsetDefaults.REST)
        scroller.schedule(currentPage + 2, constraints)
        (parentA as a_2?)?.j()
    }
}
