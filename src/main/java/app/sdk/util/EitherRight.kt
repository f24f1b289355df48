/*
 * Right case of Either wrapping one value; equality and hash follow that value, with a null value
 * hashing to 0.
 */
package app.sdk.util

internal class EitherRight<out R> internal constructor(val value: R) : Either<Nothing, R>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A left never equals a right, even when both hold the same value.
        if (other !is EitherRight<*>) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int = this.value?.hashCode() ?: 0

    override fun toString(): String = "Either.Right(value: ${this.value})"
}
