/*
 * Wraps a measure result and passes its width, height and alignment lines through unchanged, but
 * replaces placement. Placing stores the given version on the shared state, places children
 * through the second result, and then runs a follow-up step that depends on mode.
 */
package app.layout

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.MeasureResult
import app.layout.g0_2

class SwitchableLayoutWrapper(
    private val wrapped: MeasureResult,
    private val state: g0_2,
    private val version: Int,
    private val other: MeasureResult,
    private val mode: Int,
) : MeasureResult by wrapped {

    override val alignmentLines: Map<AlignmentLine, Int>
        get() = when (mode) {
            0 -> wrapped.alignmentLines
            else -> wrapped.alignmentLines
        }

    override fun placeChildren() {
        when (mode) {
            // The order matters: the version is written before placing and the stale entries are
            // pruned after it, so the check uses the version set for this pass.
            0 -> {
                state.e = version

                other.placeChildren()

                state.l.entries.removeAll { it.isStale(state.e) }
            }
            else -> {
                state.d = version

                other.placeChildren()

                state.c(state.d)
            }
        }
    }

    override val height: Int
        get() = when (mode) {
            0 -> wrapped.height
            else -> wrapped.height
        }

    override val width: Int
        get() = when (mode) {
            0 -> wrapped.width
            else -> wrapped.width
        }
}
