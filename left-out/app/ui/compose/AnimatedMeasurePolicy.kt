/*
 * Measures every child with the same constraints and sizes the layout to its widest and tallest
 * child, so the children stack in one box. The intrinsic queries follow the same rule and return
 * the largest value any child reports. measure writes the resulting size into state.sizeState
 * before it returns. The placement block it hands to layout then aligns each child inside that
 * size using state.alignment.
 */
package app.ui.compose

import app.layout.Measurable
import app.layout.MeasureResult
import app.layout.MeasureScope
import app.layout.Placeable
import app.collection.CollectionsOverflow
import app.layout.ResolvedFont
import app.layout.IntrinsicMeasurable
import app.node.IntrinsicMeasureScope
import app.support.AppHelpers
import ui.unit.IntSize

/**
 * state is shared with the placement step: measure writes the content size into it, and placement
 * reads the alignment from it.
 */
internal class AnimatedMeasurePolicy(
    val state: ChannelSyncController
) : ResolvedFont {

    override fun minIntrinsicWidth(
        scope: IntrinsicMeasureScope,
        measurables: List<IntrinsicMeasurable>,
        availableHeight: Int
    ): Int {
        // With no children the answer is 0. Otherwise the scan seeds the maximum from child 0, so
        // the list must not be empty past this point.
        if (measurables.isEmpty()) return 0
        var max = measurables[0].minIntrinsicWidth(availableHeight)
        val lastIndex = CollectionsOverflow.lastIndex(measurables)
        var i = 1
        // The do-while covers indices 1 through lastIndex, and the guard skips it when there is
        // one child. The post-increment compares the old i, so the last index is still visited.
        // For example, widths [30, 50, 40] give 50.
        if (1 <= lastIndex) do {
            val next = measurables[i].minIntrinsicWidth(availableHeight)
            if (next > max) max = next
        } while (i++ != lastIndex)
        return max
    }

    override fun maxIntrinsicWidth(
        scope: IntrinsicMeasureScope,
        measurables: List<IntrinsicMeasurable>,
        availableHeight: Int
    ): Int {
        if (measurables.isEmpty()) return 0
        var max = measurables[0].maxIntrinsicWidth(availableHeight)
        val lastIndex = CollectionsOverflow.lastIndex(measurables)
        var i = 1
        // Same max-over-children scan as minIntrinsicWidth, here over each child's max intrinsic
        // width.
        if (1 <= lastIndex) do {
            val next = measurables[i].maxIntrinsicWidth(availableHeight)
            if (next > max) max = next
        } while (i++ != lastIndex)
        return max
    }

    override fun minIntrinsicHeight(
        scope: IntrinsicMeasureScope,
        measurables: List<IntrinsicMeasurable>,
        availableWidth: Int
    ): Int {
        if (measurables.isEmpty()) return 0
        var max = measurables[0].minIntrinsicHeight(availableWidth)
        val lastIndex = CollectionsOverflow.lastIndex(measurables)
        var i = 1
        // Same scan over min intrinsic heights for the given width.
        if (1 <= lastIndex) do {
            val next = measurables[i].minIntrinsicHeight(availableWidth)
            if (next > max) max = next
        } while (i++ != lastIndex)
        return max
    }

    override fun maxIntrinsicHeight(
        scope: IntrinsicMeasureScope,
        measurables: List<IntrinsicMeasurable>,
        availableWidth: Int
    ): Int {
        if (measurables.isEmpty()) return 0
        var max = measurables[0].maxIntrinsicHeight(availableWidth)
        val lastIndex = CollectionsOverflow.lastIndex(measurables)
        var i = 1
        // Same scan over max intrinsic heights for the given width.
        if (1 <= lastIndex) do {
            val next = measurables[i].maxIntrinsicHeight(availableWidth)
            if (next > max) max = next
        } while (i++ != lastIndex)
        return max
    }

    override fun measure(
        scope: MeasureScope,
        measurables: List<Measurable>,
        constraints: Long
    ): MeasureResult {
        val count = measurables.size
        // Slots follow the order of measurables, so placement keeps the child order whichever pass
        // measured a child.
        val placeables = arrayOfNulls<Placeable>(count)
        // Target children are measured before the others.
        for (j in measurables.indices) {
            // Children without LookaheadParentData, or whose isTarget is false, are left for the
            // second pass.
            val data = measurables[j].parentData as? LookaheadParentData
            val isTarget = data != null && data.isTarget
            if (isTarget) {
                placeables[j] = measurables[j].measure(constraints)
            }
        }
        // This pass fills every slot still null, so afterwards each child has been measured
        // exactly once.
        for (j in 0 until count) {
            if (placeables[j] == null) {
                placeables[j] = measurables[j].measure(constraints)
            }
        }

        // Finds the widest placeable. The strict comparison means a tie keeps the earlier child:
        // widths [40, 60, 60] stop on index 1 and give contentWidth 60. With no children,
        // contentWidth is 0.
        var maxPlaceable: Placeable? = null
        var maxWidth = 0
        if (count != 0) {
            val item = placeables[0]
            maxWidth = item?.width ?: 0
            maxPlaceable = item
            val endIndex = count - 1
            if (endIndex != 0) {
                for (index in 1..endIndex) {
                    val candidate = placeables[index]
                    val candidateWidth = candidate?.width ?: 0
                    if (maxWidth < candidateWidth) {
                        maxPlaceable = candidate
                        maxWidth = candidateWidth
                    }
                }
            }
        }
        val contentWidth = maxPlaceable?.width ?: 0

        // Height is scanned separately, so the tallest child may differ from the widest. Widths
        // [40, 60] with heights [80, 20] give an 60×80 box.
        var maxPlaceableByHeight: Placeable? = null
        var maxHeight = 0
        if (count != 0) {
            val item = placeables[0]
            maxHeight = item?.height ?: 0
            maxPlaceableByHeight = item
            val endIndex = count - 1
            if (endIndex != 0) {
                for (index in 1..endIndex) {
                    val candidate = placeables[index]
                    val candidateHeight = candidate?.height ?: 0
                    if (maxHeight < candidateHeight) {
                        maxPlaceableByHeight = candidate
                        maxHeight = candidateHeight
                    }
                }
            }
        }
        val contentHeight = maxPlaceableByHeight?.height ?: 0

        // The packed size is published to the shared state during measure, before layout returns.
        state.sizeState.value = IntSize(AppHelpers.packIntPair(contentWidth, contentHeight))
        // The placement block receives this policy so it can read state.alignment when it places
        // the children.
        return MeasureScope.layout(
            scope,
            contentWidth,
            contentHeight,
            PlacementLambda(placeables, this, contentWidth, contentHeight)
        )
    }
}
