/*
 * Runs one of two node callbacks picked by kind. Kind 0 places a placeable at the sum of two
 * packed offsets; any other kind draws the node's content and then a brush rectangle.
 */
package app.ui.compose

import drawing.DrawOps
import app.compose.nodes.DrawScope
import drawing.DrawStyle
import app.graphics.Brush
import app.layout.Placeable
import layout.PlacementScope
import node.LayoutNodeDrawScope
import ui.unit.IntOffset

/**
 * For kind 0, extra is the Placeable and fn is the layer block; for any other kind, extra is the
 * Brush and fn is the DrawStyle.
 */
class DrawLambda(
    val extra: Any?,
    val source: Long,
    val layer: Long,
    val fn: Any?,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                param as PlacementScope
                val placeable = extra as Placeable
                // The offsets add per axis: layer packing (3, 4) plus source packing (10, 20)
                // places the placeable at (13, 24).
                val y = IntOffset.y(layer) + IntOffset.y(source)

                // The x of a packed offset is held in the upper 32 bits.
                PlacementScope.placeWithLayer(
                    placeable,
                    (layer shr 32).toInt() + (source shr 32).toInt(),
                    y,
                    0.0f,
                    fn as Function1<*, *>,
                )
            }

            else -> {
                val drawScope = (param as DrawScope) as LayoutNodeDrawScope
                // The content is drawn first so that the rectangle paints on top of it.
                drawScope.drawContent()

                DrawOps.drawRect(
                    drawScope,
                    extra as Brush,
                    source,
                    layer,
                    0.0f,
                    fn as DrawStyle,
                    104
                )
            }
        }
    }
}
