/*
 * An anti-aliased TextPaint that applies a brush, a draw style, a shadow and a decoration. It
 * caches the last style, shadow and decoration, so applying an equal value again does nothing. A
 * null argument leaves the current state untouched. Fill and stroke settings are written through
 * paintHolder.
 */
package app.textstyle

import android.graphics.Paint
import android.text.TextPaint

internal class StyledTextPaint(
    density: Float
) : TextPaint(Paint.ANTI_ALIAS_FLAG) {

    init {
        // TextPaint.density
        this.density = density
    }

    @JvmField
    var style: b2.h_2? = null

    @JvmField
    val paintHolder: z1.f_2 = z1.f_2(this)

    @JvmField
    var decoration: g3.k_2 = g3.k_2.b

    @JvmField
    var shadow: z1.q0_2 = z1.q0_2.d

    /**
     * Only the two listed brush cases compute an alpha; a NaN desiredAlpha keeps the paint's alpha
     * (128 gives about 0.502), otherwise it is clamped (1.4 becomes 1.0). A null brush clears
     * through i(null), and any other brush is ignored.
     */
    fun applyBrush(brush: z1.o_2?, size: Long, desiredAlpha: Float) {
        if (brush is z1.t0_2 && brush.a != z1.s_2.m ||
            brush is z1.p0_2 && size != y1.g_2.c) {
            val alpha = if (desiredAlpha.isNaN()) {
                paintHolder.a.alpha / 255.0f
            } else {
                desiredAlpha.coerceIn(0.0f, 1.0f)
            }
            brush.a(alpha, size, paintHolder)
        } else if (brush == null) {
            paintHolder.i(null)
        }
    }

    fun applyDrawStyle(drawStyle: b2.h_2?) {
        if (drawStyle == null) return
        // The style is cached even when it is neither fill nor stroke, in which case nothing is
        // applied.
        if (style != drawStyle) {
            style = drawStyle
            if (drawStyle == b2.j_2.a) {
                // fill
                paintHolder.m(0)
            } else if (drawStyle is b2.k_2) {
                // stroke
                paintHolder.m(1)
                paintHolder.l(drawStyle.a)
                paintHolder.a.strokeMiter = drawStyle.b
                paintHolder.k(drawStyle.d)
                paintHolder.j(drawStyle.c)
                paintHolder.a.pathEffect = null
            }
        }
    }

    fun applyShadow(shadow: z1.q0_2?) {
        if (shadow == null) return
        if (this.shadow != shadow) {
            this.shadow = shadow
            // The field starts at this same value, so on a fresh paint the first call with it is
            // skipped as unchanged.
            if (this.shadow == z1.q0_2.d) {
                clearShadowLayer()
            } else {
                val currentShadow = this.shadow
                // A radius of 0 becomes Float.MIN_VALUE because Paint.setShadowLayer removes the
                // layer at radius 0, so an unblurred shadow still draws.
                val radius = currentShadow.c
                setShadowLayer(
                    if (radius == 0f) Float.MIN_VALUE else radius,
                    y1.c_2.c(currentShadow.b),
                    y1.c_2.d(this.shadow.b),
                    androidx.compose.ui.graphics.a_2.w(this.shadow.a)
                )
            }
        }
    }

    fun applyDecoration(textDecoration: g3.k_2?) {
        if (textDecoration == null) return
        if (decoration != textDecoration) {
            decoration = textDecoration
            // bit 1: underline, bit 2: line-through
            isUnderlineText = (1 or decoration.a) == decoration.a
            isStrikeThruText = (2 or decoration.a) == decoration.a
        }
    }

}
