package textstyle

import app.graphics.Brush
import app.graphics.Color
import app.graphics.ShaderBrush

/**
 * Style that draws with a [ShaderBrush] at a given alpha.
 *
 * @param value The [app.graphics.Brush] to apply
 * @param alpha The alpha value with which the brush is to be drawn with
 */
data class BrushStyle(val value: ShaderBrush, override val alpha: Float) : StyledBrush {

    /**
     * Always reports Color.Unspecified, whatever shader the brush holds.
     */
    override val intrinsicSize: Long get() = Color.Unspecified

    override val brush: Brush get() = value
}
