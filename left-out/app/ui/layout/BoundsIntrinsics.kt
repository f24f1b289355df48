/*
 * Holds one Rect in a state object and reports its four edges as the intrinsic sizes that
 * Arrangements asks for.
 */
package app.ui.layout

import compose.runtime.ObjectState
import app.state.mutableStateOf
import app.unit.Constraints
import ui.unit.Density

class BoundsIntrinsics(initialBounds: Rect, val name: String) : Arrangements {
    /**
     * Every read and write of bounds goes through this state object, so each intrinsic query sees
     * the Rect assigned most recently.
     */
    private val boundsState: ObjectState<Rect> = mutableStateOf(initialBounds)

    var bounds: Rect
        get() = boundsState.value
        set(value) {
            boundsState.value = value
        }

    override fun minWidth(scale: Density, constraints: Constraints): Int = bounds.right

    override fun minHeight(scale: Density): Int = bounds.bottom

    override fun maxWidth(scale: Density, constraints: Constraints): Int = bounds.left

    override fun maxHeight(scale: Density): Int = bounds.top

    /**
     * Equality needs both the name and the current bounds to match, so two instances can stop
     * being equal after a reassignment while their hashCode stays the same.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is BoundsIntrinsics && other.name == name && other.bounds == bounds)

    /**
     * Depends only on name, which equals also compares, so the hash stays the same when bounds is
     * reassigned.
     */
    override fun hashCode(): Int = name.hashCode()

    /**
     * Reads bounds four times, so a reassignment between reads could mix edges from two Rects.
     */
    override fun toString(): String = "$name(left=${bounds.left}, top=${bounds.top}, right=${bounds.right}, bottom=${bounds.bottom})"
}
