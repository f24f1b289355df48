/*
 * Draws a line or builds a TargetBinding, depending on kind. Zero pairs the argument with the
 * captured function; any other value draws a horizontal line in the captured state's color.
 */
package app.compose

import app.color.ColorValue
import app.command.ObservedState
import app.compose.util.ComposeErrors
import app.drawing.DrawingScope
import app.geometry.Sizes
import kotlin.jvm.internal.Lambda

class ModifierLambda(
    @JvmField val captured: Any?,
    @JvmField val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Any non-zero kind draws; p1 must be a DrawingScope and captured an ObservedState holding
        // a ColorValue, or the casts throw.
        if (kind != 0) {
            val scope = p1 as DrawingScope
            val colorState = captured as ObservedState
            val length = LineMetrics.length
            val color = (colorState.value as ColorValue).packed
            val lengthPx = scope.toPx(length)
            val thicknessPx = scope.toPx(LineMetrics.thickness)
            // Lengths 20 and thickness 4 give x from 2 to 18.
            val halfThickness = thicknessPx / 2
            // Horizontal line at the height of the drawing area, inset by half the stroke width.
            val start = ComposeErrors.offset(halfThickness, Sizes.height(scope.size()))
            val end = ComposeErrors.offset(lengthPx - halfThickness, Sizes.height(scope.size()))
            DrawingScope.drawLineDefault(scope, color, start, end, thicknessPx, 1, 480)
        } else {
            val target = p1 as LambdaTarget
            // Returns early, so only the drawing branch reaches Unit.
            return TargetBinding(target, captured as Function1<*, *>)
        }
        return Unit
    }
}
