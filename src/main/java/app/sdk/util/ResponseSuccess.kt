/*
 * Successful ApiResult whose value may be null; two are equal when their values are equal, and a
 * null value hashes to 0.
 */
package app.sdk.util

internal class ResponseSuccess<out T : Any> internal constructor(val value: T?) : ApiResult<T>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponseSuccess<*>) return false
        // Two successes that both hold null count as equal.
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int = this.value?.hashCode() ?: 0

    override fun toString(): String = "Response.Success(value: ${this.value})"
}
