/*
 * Failed ApiResult holding the SendbirdException and a flag for whether the fallback API produced
 * it; equality, hash and text all use both fields.
 */
package app.sdk.util

import com.sendbird.android.exception.SendbirdException

internal class ResponseFailure internal constructor(
    val exception: SendbirdException,
    val fromFallbackApi: Boolean
) : ApiResult<Nothing>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponseFailure) return false
        if (exception != other.exception) return false
        if (fromFallbackApi != other.fromFallbackApi) return false
        return true
    }

    override fun hashCode(): Int {
        var result = exception.hashCode()
        // With the exception's hash h, a true flag gives 31·h+1 and a false one 31·h, so the two
        // cases hash apart.
        result = 31 * result + if (fromFallbackApi) 1 else 0
        return result
    }

    override fun toString(): String =
        "Response.Failure(e: $exception, fromFallbackApi: $fromFallbackApi)"
}
