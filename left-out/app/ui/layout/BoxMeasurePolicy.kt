/*
 * Measures a box-style layout: the box takes the largest child size, but never less than the
 * incoming minimums, and placement is handed to PlaceChild or RenderLambdaSecond. A child whose
 * parent data is an ImageEncoder with matchesParentSize set does not affect the size. When there
 * are several children, these are measured in a second pass against the size the other children
 * produced. propagateMinConstraints decides whether the incoming minimums reach the children.
 */
package app.ui.layout

import app.geometry.ConstraintsFactory
import app.layout.Measurable
import app.layout.MeasureResult
import app.layout.MeasureScope
import app.layout.Placeable
import app.layout.ResolvedFont
import app.ui.compose.Alignment
import textstyle.ConstraintsUtil
import io.ktor.utils.io.d0_2
import kotlin.jvm.internal.Ref

class BoxMeasurePolicy(
    val alignment: Alignment,
    val propagateMinConstraints: Boolean,
) : ResolvedFont {

    override fun toString(): String =
        "BoxMeasurePolicy(alignment=$alignment, propagateMinConstraints=$propagateMinConstraints)"

    override fun measure(
        measScope: MeasureScope,
        list: List<Measurable>,
        constraints: Long,
    ): MeasureResult {
        // With no children the box takes exactly the minimum width and height, and its placement
        // block places nothing.
        if (list.isEmpty()) {
            return measScope.layout(ConstraintsUtil.minWidth(constraints), ConstraintsUtil.minHeight(constraints)) {}
        }

        // When minimums are not propagated they are reset to 0, so a child may come out smaller
        // than the box: with minimums of 100x50, a child can measure at 30x20.
        val contentConstraints =
            if (propagateMinConstraints) constraints else ConstraintsUtil.copy(
                constraints2 = constraints,
                minWidth = 0,
                minHeight = 0,
            )

        if (list.size == 1) {
            val measurable = list[0]

            // Because the cast is safe, a child whose parent data is missing or of another type
            // counts as not matching the parent size.
            val builderIsMatchParentSize =
                (measurable.parentData() as? ImageEncoder)?.matchesParentSize ?: false
            val placeable: Placeable
            val boxWidth: Int
            val boxHeight: Int
            // A lone match-parent child cannot size the box, so the box falls back to the minimum
            // constraints, and the child is measured against constraints built from that same
            // width and height.
            if (builderIsMatchParentSize) {
                boxWidth = ConstraintsUtil.minWidth(constraints)
                boxHeight = ConstraintsUtil.minHeight(constraints)
                placeable = measurable.measure(
                    ConstraintsFactory.ofWidthAndHeight(
                        ConstraintsUtil.minWidth(constraints),
                        ConstraintsUtil.minHeight(constraints)
                    ))
            } else {
                placeable = measurable.measure(contentConstraints)
                // With minimums of 100x50 and a child of 80x120, the box is 100x120.
                boxWidth = Math.max(ConstraintsUtil.minWidth(constraints), placeable.width)
                boxHeight = Math.max(ConstraintsUtil.minHeight(constraints), placeable.height)
            }

            return measScope.layout(boxWidth, boxHeight, PlaceChild(placeable, measurable, measScope, boxWidth, boxHeight, this))
        } else {
            // First pass: measure non-match-parent-size children (to determine final size)
            val boxWidth = Ref.IntRef()
            // The sizes are kept in IntRef holders because these same objects are handed to
            // RenderLambdaSecond once both passes are done.
            boxWidth.element = ConstraintsUtil.minWidth(constraints)
            val boxHeight = Ref.IntRef()
            boxHeight.element = ConstraintsUtil.minHeight(constraints)
            // Slots for match-parent children stay null after this loop and are filled only by the
            // second pass.
            val placeables = arrayOfNulls<Placeable>(list.size)
            var hasMatchParentSize = false
            for (i in list.indices) {
                val measurable = list[i]
                val matchesParentSize = (measurable.parentData() as? ImageEncoder)?.matchesParentSize ?: false
                if (matchesParentSize) {
                    hasMatchParentSize = true
                    continue
                }
                val placeable = measurable.measure(contentConstraints)
                placeables[i] = placeable
                // Starting from the minimums, the box grows to the largest width and the largest
                // height among the children measured so far.
                boxWidth.element = Math.max(boxWidth.element, placeable.width)
                boxHeight.element = Math.max(boxHeight.element, placeable.height)
            }

            // Remeasure match-parent-size children with final size constraints
            if (hasMatchParentSize) {
                // The minimum is the box size, or 0 where the box size is unbounded
                val w = if (boxWidth.element != Int.MAX_VALUE) boxWidth.element else 0
                val h = if (boxHeight.element != Int.MAX_VALUE) boxHeight.element else 0
                // fitSize is built from the box size and the zero-substituted minimums, and is
                // passed as the constraints for each match-parent child.
                val fitSize = d0_2.i(w, boxWidth.element, h, boxHeight.element)
                for (i in list.indices) {
                    val measurable = list[i]
                    val matchesParentSize = (measurable.parentData() as? ImageEncoder)?.matchesParentSize ?: false
                    if (!matchesParentSize) continue
                    placeables[i] = measurable.measure(fitSize)
                }
            }

            // By this point each slot in placeables has been filled by exactly one of the two
            // passes.
            return measScope.layout(boxWidth.element, boxHeight.element, RenderLambdaSecond(placeables, list, measScope, boxWidth, boxHeight, this, 0))
        }
    }

    /**
     * Equality and hashCode use only alignment and propagateMinConstraints, the class's two
     * properties, so two policies with the same settings compare and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoxMeasurePolicy) return false

        if (alignment != other.alignment) return false
        if (propagateMinConstraints != other.propagateMinConstraints) return false

        return true
    }

    override fun hashCode(): Int {
        var result = alignment.hashCode()
        result = 31 * result + propagateMinConstraints.hashCode()
        return result
    }
}
