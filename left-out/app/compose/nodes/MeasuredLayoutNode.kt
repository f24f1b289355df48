/*
 * Wraps a layout node so that measuring, intrinsic sizing, drawing and placement are all handed to
 * a measure policy together with the wrapped child. The measure policy also supplies the layout
 * node, because the getter casts it to LayoutNodeHolder. A baseline cache holds alignment lines
 * when present; otherwise alignment lines are computed through ErrorReporter. Drawing paints the
 * child first, then debug bounds, and placement places this node before its children.
 */
package app.compose.nodes

import app.graphics.Colors
import app.graphics.DrawCanvas
import app.graphics.DrawPaint
import app.layout.AlignmentKey
import app.layout.MeasuredItem
import app.compose.modifier.LayoutNodeHolder
import app.compose.owner.OwnerConfig
import app.ui.compose.requireOwner
import app.ui.measure.ErrorReporter

internal class MeasuredLayoutNode(
    layoutNode: androidx.compose.ui.node.a_2,
    measurePolicy: CollectionEventSource
) : LayoutCoordinator(layoutNode) {
    /**
     * The measure policy must also be a LayoutNodeHolder, or the layoutNode getter throws
     * ClassCastException.
     */
    private var measurePolicy = measurePolicy
    private var baselineCache: BaselineCache? = null

    companion object {
        /**
         * One paint shared by every instance: highlight color with a stroke width of 1.
         */
        val DebugBoundsPaint: DrawPaint = androidx.compose.ui.graphics.a_2.g().apply {
            setColor(Colors.highlight)
            setStrokeWidth(1f)
            setStyle(1)
        }
    }

    init {
        // The cache is created up front only when layoutNode.c is non-null; ensureBaselineCache
        // creates it later on demand.
        baselineCache = if (layoutNode.c != null) {
            DialogItem(this)
        } else {
            null
        }
    }

    override val layoutNode: LayoutNodeHolder
        get() = (measurePolicy as LayoutNodeHolder).layoutNode

    override fun ensureBaselineCache() {
        if (baselineCache == null) {
            baselineCache = DialogItem(this)
        }
    }

    override fun getBaselineCache() = baselineCache

    override fun calculateAlignmentLine(line: AlignmentKey): Int {
        val cache = baselineCache
        return if (cache != null) {
            // A line missing from the cache yields Int.MIN_VALUE rather than null.
            cache.alignmentLines[line] ?: Int.MIN_VALUE
        } else {
            ErrorReporter.computeAlignmentLine(this, line)
        }
    }

    override fun measure(constraints: Long): MeasuredItem {
        // Constraints are recorded before the policy runs, and the node is marked measured only
        // after the result is stored; wrapped must be non-null here and in each intrinsic query.
        updateConstraints(constraints)
        setMeasureResult(measurePolicy.measure(this, wrapped!!, constraints))
        markMeasured()
        return this
    }

    override fun minIntrinsicWidth(height: Int) = measurePolicy.minIntrinsicWidth(this, wrapped!!, height)

    override fun maxIntrinsicWidth(height: Int) = measurePolicy.maxIntrinsicWidth(this, wrapped!!, height)

    override fun minIntrinsicHeight(width: Int) = measurePolicy.minIntrinsicHeight(this, wrapped!!, width)

    override fun maxIntrinsicHeight(width: Int) = measurePolicy.maxIntrinsicHeight(this, wrapped!!, width)

    override fun drawContent(canvas: DrawCanvas) {
        wrapped!!.drawNode(canvas)
        // Bounds are drawn after the child so they appear on top, and only when the owner config
        // enables showLayoutBounds.
        if ((requireOwner(owner) as OwnerConfig).showLayoutBounds) {
            drawDebugBounds(canvas, DebugBoundsPaint)
        }
    }

    override fun placeAt(position: Long, zIndex: Float, layerBlock: (Any) -> Unit) {
        placeSelf(position, zIndex, layerBlock)
        // When skipPlacement is set, this node keeps its own position but onPlaced and child
        // placement are skipped.
        if (skipPlacement) {
            return
        }
        onPlaced()
        getPlacementScope().placeChildren()
    }
}
