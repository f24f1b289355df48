package app.sdk.util

/** The result of a chat API request: ResponseSuccess with its value, or ResponseFailure with the error. */
internal sealed class ApiResult<out T : Any>
