/*
 * Packs a float value and a unit kind into one Long; type and value unpack it, and toString names
 * the unit.
 */
package ui.unit

@JvmInline
value class TextUnit constructor(
    val packedValue: Long
) {
    /**
     * Bits 32 to 39 index unitTypes, so an index above 2 throws; the low 32 bits hold the float.
     */
    val type: TextUnitType
        get() = unitTypes[packedValue.and(0xFF00000000L).shr(32).toInt()]

    val value: Float
        get() = Float.fromBits(packedValue.and(0xFFFFFFFFL).toInt())

    override fun toString(): String {
        return when (type) {
            TextUnitType(0x0L shl 32) -> "Unspecified"

            TextUnitType(0x1L shl 32) -> "${value}.sp"

            TextUnitType(0x2L shl 32) -> "${value}.em"

            else -> "Invalid"
        }
    }

    companion object {
        // Indexed by the unit bits of the packed value: unspecified, sp, em
        private val unitTypes = arrayOf(
            TextUnitType(0x0L shl 32),
            TextUnitType(0x1L shl 32),
            TextUnitType(0x2L shl 32)
        )

        val Unspecified: TextUnit = TextUnit(kotlin.jvm.internal.o_2.P(Float.NaN, 0L))
    }
}
