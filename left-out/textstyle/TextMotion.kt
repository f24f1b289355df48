/*
 * Pairs an animated flag with a MotionMode and offers two presets: Static, with MotionMode(2) and
 * not animated, and Animated, with MotionMode(1) and animated. Equality and hashing use both
 * fields.
 */
package textstyle

import motion.MotionMode

/**
 * Text motion setting: a [MotionMode] together with whether the text is animated.
 */
class TextMotion internal constructor(
    val animated: Boolean,
    val mode: MotionMode,
) {
    companion object {
        /**
         * Static text motion.
         */
        val Static = TextMotion(false, MotionMode(2))

        /**
         * Animated text motion.
         */
        val Animated = TextMotion(true, MotionMode(1))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextMotion) return false

        if (mode != other.mode) return false

        return animated == other.animated
    }

    override fun hashCode(): Int {
        var result = mode.hashCode()
        result = 31 * result + animated.hashCode()
        return result
    }

    override fun toString(): String {
        // when compares with equals, so any instance equal to a preset prints that preset's name,
        // and every other combination prints "Invalid".
        return when (this) {
            Static -> "TextMotion.Static"
            Animated -> "TextMotion.Animated"
            else -> "Invalid"
        }
    }
}
