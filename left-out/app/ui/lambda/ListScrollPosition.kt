/*
 * Holds a list position as index and offset int states, plus an animatable started at the index;
 * updatePosition sets all three together.
 */
package app.ui.lambda

import app.ui.compose.CursorUtil
import compose.runtime.MutableIntState2
import kotlin.jvm.internal.o_2
import ui.compose.Animatable

class ListScrollPosition(initialIndex: Int, initialOffset: Int) {
    val indexState: MutableIntState2 = o_2.M(initialIndex)
    val offsetState: MutableIntState2 = o_2.M(initialOffset)
    val scrollAnimatable: Animatable = Animatable(initialIndex, 90, 200)
    var pending: Boolean = false
    var itemKey: Any? = null

    fun updatePosition(index: Int, offset: Int) {
        // A negative index such as -1 throws IllegalArgumentException before any state changes,
        // while 0 passes.
        require(index >= 0.0f) { CursorUtil.concat("Index should be non-negative (", index, ')') }
        this.indexState.intValue = index
        // The animatable is snapped to the same index so it stays in step with indexState.
        this.scrollAnimatable.snapTo(index)
        this.offsetState.intValue = offset
    }
}
