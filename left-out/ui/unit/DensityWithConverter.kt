package ui.unit

import app.fontscale.ScaleConverter

/**
 * A Data class to hold Density object along with current font scale converter
 */
data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    val converter: ScaleConverter
) : Density {
    /**
     * Always uses the held converter, skipping the threshold, flag and linear branches of Density.
     */
    override fun spToDp(sp: TextUnit): Float {
        check(sp.type == TextUnitType(0x1L shl 32)) { "Only Sp can convert to Px" }
        return converter.toPx(sp.value)
    }

    override fun dpToSp(dp: Float): TextUnit = TextUnit(kotlin.jvm.internal.o_2.P(converter.toSp(dp), 0x1L shl 32))
}
