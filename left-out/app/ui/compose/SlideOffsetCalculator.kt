/*
 * Computes per-state layout values for an enter/exit node from the full packed size held in
 * entity, with platform choosing the kind of output. Platform 0 maps a state to a resized IntSize
 * using the enter or exit changeSize function. Platform 1 maps a state to the offset that keeps
 * content aligned while the exit resize shrinks it. Any other value maps a state to the enter or
 * exit slide offset. invoke handles platform 0 itself and sends every other platform through
 * computeOffset.
 */
package app.ui.compose

import animations.EnterExitSupport
import ui.BiasAlignment
import ui.unit.IntOffset
import ui.unit.IntSize
import unit.LayoutDirection

class SlideOffsetCalculator(
    val internet: EnterExitTransitionNode,
    val entity: Long,
    val platform: Int,
) : Function1<Any?, Any> {
    /**
     * Returns a packed offset, falling back to IntOffset.Zero whenever no alignment or slide
     * function applies.
     */
    fun computeOffset(state: EnterExitState): Long {
        when (platform) {
            1 -> {
                val size = entity
                val offset: Long
                // Both alignments must be set and must differ; otherwise the content stays in
                // place for every state.
                if (internet.currentAlignment == null) {
                    offset = IntOffset.Zero
                } else if (internet.alignment == null) {
                    offset = IntOffset.Zero
                } else if (internet.currentAlignment == internet.alignment) {
                    offset = IntOffset.Zero
                } else {
                    offset = when (state) {
                        EnterExitState.Visible -> IntOffset.Zero
                        EnterExitState.PreEnter -> IntOffset.Zero
                        EnterExitState.PostExit -> {
                            // Only the exit resize matters here: entering and visible content
                            // never gets an alignment shift.
                            val changeSize = internet.exit.data.changeSize
                            if (changeSize != null) {
                                val targetSize = (changeSize.size.invoke(IntSize(size)) as IntSize).packedValue
                                val alignment = internet.alignment!!
                                val targetPosition = (alignment as BiasAlignment)
                                    .align(size, targetSize, LayoutDirection.Ltr)
                                val currentAlignment = internet.currentAlignment!!
                                // The shift is the target position minus the current position on
                                // each axis, so a target of (10, 0) and a current of (-20, 5) give
                                // (30, -5).
                                val currentPosition = (currentAlignment as BiasAlignment)
                                    .align(size, targetSize, LayoutDirection.Ltr)

                                // The x of a packed offset is held in the upper 32 bits.
                                EnterExitSupport.packOffset(
                                    (targetPosition shr 32).toInt() - (currentPosition shr 32).toInt(),
                                    IntOffset.y(targetPosition) - IntOffset.y(currentPosition)
                                )
                            } else {
                                IntOffset.Zero
                            }
                        }
                    }
                }
                return offset
            }

            else -> {
                val size = entity

                // Both slide offsets are computed from the full size before the state is examined.
                // A missing slide or function gives Zero.
                var enterOffset = internet.enter.data.slide
                    ?.slideOffset
                    ?.let { (it.invoke(IntSize(size)) as IntOffset).packedValue }
                    ?: IntOffset.Zero

                val exitOffset = internet.exit.data.slide
                    ?.slideOffset
                    ?.let { (it.invoke(IntSize(size)) as IntOffset).packedValue }
                    ?: IntOffset.Zero

                // Visible content sits unshifted, PreEnter starts at the enter offset, and
                // PostExit ends at the exit offset.
                when (state) {
                    EnterExitState.Visible -> enterOffset = IntOffset.Zero
                    EnterExitState.PreEnter -> {}
                    EnterExitState.PostExit -> enterOffset = exitOffset
                }
                return enterOffset
            }
        }
    }

    override fun invoke(it: Any?): Any {
        when (platform) {
            0 -> {
                val state = it as EnterExitState
                var size = entity
                // Branches on the ordinal: 0 applies the enter resize, 2 applies the exit resize
                // and 1 keeps the full size. Any other ordinal throws
                // NoWhenBranchMatchedException.
                when (state.ordinal) {
                    1 -> {}
                    0 -> {
                        val resize = internet.enter.data.changeSize?.size
                        if (resize != null) {
                            size = (resize.invoke(IntSize(size)) as IntSize).packedValue
                        }
                    }
                    2 -> {
                        val resize = internet.exit.data.changeSize?.size
                        if (resize != null) {
                            size = (resize.invoke(IntSize(size)) as IntSize).packedValue
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return IntSize(size)
            }

            else -> {
                return IntOffset(computeOffset(it as EnterExitState))
            }
        }
    }
}
