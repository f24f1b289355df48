/*
 * Left case of Either wrapping one value; equality and hash follow that value, with a null value
 * hashing to 0.
 */
package app.sdk.util

internal class EitherLeft<out L> internal constructor(val value: L) : Either<L, Nothing>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A right never equals a left, even when both hold the same value.
        if (other !is EitherLeft<*>) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int = this.value?.hashCode() ?: 0

    override fun toString(): String = "Either.Left(value: ${this.value})"
}
