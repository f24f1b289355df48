package ui.unit

import util.packFloats

/**
 * x is read from the high 32 bits and y from the low 32 bits, so packFloats takes x first.
 */
@JvmInline
value class Velocity(val packedValue: Long) {
    /**
     * The horizontal component of this [Velocity] in pixels per second.
     */
    val x: Float
        get() = Float.fromBits((packedValue shr 32).toInt())

    /**
     * The vertical component of this [Velocity] in pixels per second.
     */
    val y: Float
        get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    /**
     * Add a [Velocity] to another [Velocity] component wise.
     */
    operator fun plus(other: Velocity): Velocity {
        // Component-wise, so (1, 2) plus (3, 4) gives (4, 6).
        return Velocity(packFloats(x + other.x, y + other.y))
    }

    /**
     * Subtract a [Velocity] from another [Velocity] component wise.
     */
    operator fun minus(other: Velocity): Velocity {
        return Velocity(packFloats(x - other.x, y - other.y))
    }

    /**
     * Replace the horizontal and/or vertical components of the velocity. Components that are not
     * specified are unchanged.
     */
    fun copy(x: Float = this.x, y: Float = this.y): Velocity {
        // Always repacks into a new value, because the packed Long cannot be changed in place.
        return Velocity(packFloats(x, y))
    }

    override fun toString(): String {
        return "($x, $y) px/sec"
    }

    companion object {
        /**
         * A [Velocity] with zero magnitude.
         */
        val Zero = Velocity(packFloats(0f, 0f))
        val ZeroCount = 0
    }
}
