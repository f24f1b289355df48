/*
 * Converts lengths between px, dp and sp using a density and a font scale. Sp to dp scales
 * linearly by fontScale. The exception is a scale at or above FontScaleSettings.scalingThreshold
 * with isFeatureFlagFontScaleEnabled false, where the converter from FontScaleSettings is used if
 * one exists. Dp and px differ by the density factor, and the other conversions chain these steps.
 */
package ui.unit

import app.fontscale.FontScaleSettings
import app.geometry.Size
import dimension.DpSize
import math.MathUtil

interface Density {
    val density: Float
    val fontScale: Float

    /**
     * On the linear path, 10 sp at font scale 1.5 gives 15 dp; any non-sp unit fails the check
     * with IllegalStateException.
     */
    fun spToDp(sp: TextUnit): Float {
        // 0x1L shl 32 is the Sp unit type
        check(sp.type == TextUnitType(0x1L shl 32)) { "Only Sp can convert to Px" }

        return if (fontScale >= FontScaleSettings.scalingThreshold && !isFeatureFlagFontScaleEnabled) {
            val converter = FontScaleSettings.converterFor(fontScale)
            converter?.toPx(sp.value) ?: (sp.value * fontScale)
        } else sp.value * fontScale
    }

    fun spToPx(sp: TextUnit): Float {
        check(sp.type == TextUnitType(0x1L shl 32)) { "Only Sp can convert to Px" }
        return dpToPx(spToDp(sp))
    }

    fun spToPxInt(sp: TextUnit): Int = MathUtil.roundToInt(spToPx(sp))

    fun dpToSp(dp: Float): TextUnit {
        val sp = if (fontScale >= FontScaleSettings.scalingThreshold && !isFeatureFlagFontScaleEnabled) {
            val converter = FontScaleSettings.converterFor(fontScale)
            // Inverts spToDp using the same choice between converter and linear scaling.
            converter?.toSp(dp) ?: (dp / fontScale)
        } else dp / fontScale

        // Packs the value together with the Sp unit type
        return TextUnit(kotlin.jvm.internal.o_2.P(sp, 0x1L shl 32))
    }

    fun dpToPxInt(dp: Float): Int {
        val px = dpToPx(dp)

        // An infinite result skips rounding and returns Int.MAX_VALUE.
        if (px.isInfinite()) {
            return Int.MAX_VALUE
        }

        return MathUtil.roundToInt(px)
    }

    fun pxToDp(px: Float): Float = px / density

    fun pxSizeToDp(size: Size): DpSize {
        // Unspecified passes through instead of being divided component by component.
        if (size == Size.Unspecified) return DpSize.Unspecified

        return DpSize(
            pxToDp(size.width),
            pxToDp(size.height)
        )
    }

    fun pxToSp(px: Float): TextUnit = dpToSp(pxToDp(px))

    fun dpToPx(dp: Float): Float = density * dp

    fun dpSizeToPx(size: DpSize): Size {
        if (size == DpSize.Unspecified) return Size.Unspecified

        return com.bumptech.glide.d_2.e(
            dpToPx(size.width),
            dpToPx(size.height)
        )
    }

    fun intPxToDp(px: Int): Float = px / density
}
